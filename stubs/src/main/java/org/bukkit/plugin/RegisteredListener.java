// Stand-in for the Bukkit API (org.bukkit.plugin.RegisteredListener): one registered event handler.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * A listener's {@link EventHandler} method with its plug-in; the annotation gives priority and ignoreCancelled.
 */
public class RegisteredListener {

    private final Plugin plugin;
    private final Listener listener;
    private final Method method;
    private final EventHandler settings;

    public RegisteredListener(Plugin plugin, Listener listener, Method method) {
        this.plugin = plugin;
        this.listener = listener;
        this.method = method;
        this.settings = method.getAnnotation(EventHandler.class);
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public EventPriority getPriority() {
        return settings.priority();
    }

    /** Runs the method unless the event is not of its type, or is cancelled and cancelled events are ignored. */
    public void callEvent(Event event) throws Throwable {
        if (!method.getParameterTypes()[0].isInstance(event)
                || settings.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
            return;
        }
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
