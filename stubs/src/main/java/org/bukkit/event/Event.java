// Stand-in for the Bukkit API (org.bukkit.event.Event).
package org.bukkit.event;

/**
 * Base of every event; each concrete event class declares a static {@code getHandlerList()}.
 */
public abstract class Event {

    private String name;
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    public String getEventName() {
        if (name == null) {
            name = getClass().getSimpleName();
        }
        return name;
    }

    public abstract HandlerList getHandlers();

    public final boolean isAsynchronous() {
        return async;
    }

    /**
     * Allow, deny or leave the default for an action.
     */
    public enum Result {
        DENY,
        DEFAULT,
        ALLOW
    }
}
