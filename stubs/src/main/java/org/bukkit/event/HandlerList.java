// Stand-in for the Bukkit API (org.bukkit.event.HandlerList): the handlers registered for one event class.
package org.bukkit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/**
 * The handlers of one event class in priority order, LOWEST first (same priority: registration order).
 */
public class HandlerList {

    private static final List<HandlerList> LISTS = new CopyOnWriteArrayList<>();

    private final List<RegisteredListener> handlers = new CopyOnWriteArrayList<>();

    public HandlerList() {
        LISTS.add(this);
    }

    /** Drops the plug-in's handlers from every list. */
    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : LISTS) {
            list.handlers.removeIf(handler -> handler.getPlugin() == plugin);
        }
    }

    /**
     * A handler already registered is added again here; Bukkit throws IllegalStateException.
     */
    public synchronized void register(RegisteredListener handler) {
        int at = 0;
        while (at < handlers.size() && handlers.get(at).getPriority().compareTo(handler.getPriority()) <= 0) {
            at++;
        }
        handlers.add(at, handler);
    }

    public RegisteredListener[] getRegisteredListeners() {
        return handlers.toArray(new RegisteredListener[0]);
    }
}
