/*
 * Generic list wrapper that backs the custom event registry. CopyOnWriteArrayList lets the event
 * executor iterate entries while registration adds or removes them, and each iteration sees a
 * snapshot.
 */
package me.torlefen.anticheat.base.manager.event.custom.event;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

public class EventHandler<T> {

    private final CopyOnWriteArrayList<T> list;

    public EventHandler() {
        list = new CopyOnWriteArrayList<>();
    }

    public void add(final T item) {
        list.add(item);
    }

    public void remove(final T item) {
        list.remove(item);
    }

    /**
     * Adds the items in array order, and duplicates are kept because the list allows them.
     */
    public void add(final T... items) {
        Arrays.stream(items).forEach(this::add);
    }

    public Stream<T> stream() {
        return list.stream();
    }

    public CopyOnWriteArrayList<T> getList() {
        return list;
    }

    public void clear() {
        list.clear();
    }

    public int indexOf(final T item) {
        return list.indexOf(item);
    }

    public T get(final int index) {
        return list.get(index);
    }
}
