// Stand-in for the Bukkit API (org.bukkit.event.EventException).
package org.bukkit.event;

/**
 * Wraps what an event handler threw.
 */
public class EventException extends Exception {

    public EventException(Throwable throwable) {
        super(throwable);
    }

    public EventException(String message) {
        super(message);
    }
}
