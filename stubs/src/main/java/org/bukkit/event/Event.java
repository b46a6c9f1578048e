// Stand-in for the Bukkit API (org.bukkit.event.Event).
package org.bukkit.event;

/**
 * Base of every event; each concrete event class also declares a static {@code getHandlerList()}.
 */
public abstract class Event {

    public abstract HandlerList getHandlers();
}
