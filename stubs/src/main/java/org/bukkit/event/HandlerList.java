// Stand-in for the Bukkit API (org.bukkit.event.HandlerList): the handlers registered for one event class.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/**
 * The registered handlers of one event class, kept in priority order (LOWEST..MONITOR).
 */
public class HandlerList {

    private static final List<HandlerList> ALL_LISTS = new ArrayList<HandlerList>();

    private final EnumMap<EventPriority, List<RegisteredListener>> handlerslots;
    private volatile RegisteredListener[] handlers;

    public HandlerList() {
        handlerslots = new EnumMap<EventPriority, List<RegisteredListener>>(EventPriority.class);
        for (EventPriority o : EventPriority.values()) {
            handlerslots.put(o, new ArrayList<RegisteredListener>());
        }
        synchronized (ALL_LISTS) {
            ALL_LISTS.add(this);
        }
    }

    public static void unregisterAll() {
        synchronized (ALL_LISTS) {
            for (HandlerList h : ALL_LISTS) {
                synchronized (h) {
                    for (List<RegisteredListener> list : h.handlerslots.values()) {
                        list.clear();
                    }
                    h.handlers = null;
                }
            }
        }
    }

    public static void unregisterAll(Plugin plugin) {
        synchronized (ALL_LISTS) {
            for (HandlerList h : ALL_LISTS) {
                h.unregister(plugin);
            }
        }
    }

    public static void unregisterAll(Listener listener) {
        synchronized (ALL_LISTS) {
            for (HandlerList h : ALL_LISTS) {
                h.unregister(listener);
            }
        }
    }

    public synchronized void register(RegisteredListener listener) {
        if (handlerslots.get(listener.getPriority()).contains(listener)) {
            throw new IllegalStateException("This listener is already registered to priority "
                    + listener.getPriority().toString());
        }
        handlers = null;
        handlerslots.get(listener.getPriority()).add(listener);
    }

    public synchronized void unregister(Plugin plugin) {
        boolean changed = false;
        for (List<RegisteredListener> list : handlerslots.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getPlugin().equals(plugin)) {
                    list.remove(i);
                    changed = true;
                }
            }
        }
        if (changed) {
            handlers = null;
        }
    }

    public synchronized void unregister(Listener listener) {
        boolean changed = false;
        for (List<RegisteredListener> list : handlerslots.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getListener().equals(listener)) {
                    list.remove(i);
                    changed = true;
                }
            }
        }
        if (changed) {
            handlers = null;
        }
    }

    /** The handlers, LOWEST first. */
    public RegisteredListener[] getRegisteredListeners() {
        RegisteredListener[] handlers;
        while ((handlers = this.handlers) == null) {
            bake();
        }
        return handlers;
    }

    private synchronized void bake() {
        if (handlers != null) {
            return;
        }
        List<RegisteredListener> entries = new ArrayList<RegisteredListener>();
        for (List<RegisteredListener> list : handlerslots.values()) {
            entries.addAll(list);
        }
        handlers = entries.toArray(new RegisteredListener[entries.size()]);
    }
}
