/*
 * Reflective event bus. register scans an object for single-argument methods annotated with Target
 * and groups them into one Entry per instance and parameter type. call passes the event to the
 * plugin's event executor, which invokes every method whose Entry targets the event's exact
 * runtime class. Subclasses of a target type do not match, and the priority on Target is not read
 * here.
 */
package me.torlefen.anticheat.base.manager.event.custom.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.torlefen.anticheat.Anticheat;

public class EventManager extends EventHandler<EventManager.Entry> {


    public void register(Object instance) {
        final List<Method> methods = ReflectionUtil.getMethods(instance.getClass(), Target.class);
        if (methods.isEmpty()) {
            return;
        }
        methods.forEach(method -> {
            final Entry entry = this.getList().stream()
                    .filter(e -> e.target == method.getParameterTypes()[0])
                    .filter(e -> e.instance == instance)
                    .findFirst()
                    .orElse(null);

            int index = this.getList().indexOf(entry);

            Entry entry1;
            if (entry == null) {
                final List<Method> mList = new ArrayList<>();
                mList.add(method);
                entry1 = new Entry(instance, (Class<? extends Event>) method.getParameterTypes()[0], mList);
                index = -1;
            } else {
                entry.pool.add(method);
                entry1 = entry;
            }
            // An existing entry is removed and added again, which moves it to the end of the list.
            // A new entry has index -1 and is simply appended.
            if (index != -1) {
                this.getList().remove(index);
            }
            this.add(entry1);
        });
    }


    public void unRegister(Object instance) {
        // Compares by identity, so an equal but distinct object does not unregister the entries.
        this.getList().removeIf(entry -> entry.instance == instance);
    }


    public void call(Event event) {
        Anticheat.instance.executorHelper.eventExecutor.execute(() -> {
            for (Entry entry : this.getList()) {
                if (entry.target == event.getClass()) {
                    for (Method method : entry.pool) {
                        try {
                            // A failing handler has its stack trace printed and does not stop the
                            // remaining handlers.
                            method.invoke(entry.instance, event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    public class Entry {

        public Object instance;
        public Class<? extends Event> target;
        public List<Method> pool;

        public Entry(Object instance, Class<? extends Event> target, List<Method> pool) {
            this.instance = instance;
            this.target = target;
            this.pool = pool;
        }
    }
}
