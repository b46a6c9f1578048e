// Stand-in for the Bukkit API (org.bukkit.plugin.IllegalPluginAccessException).
package org.bukkit.plugin;

/**
 * Thrown when a disabled plug-in registers a listener or a task.
 */
public class IllegalPluginAccessException extends RuntimeException {

    public IllegalPluginAccessException(String message) {
        super(message);
    }
}
