// Stand-in for the Bukkit API (org.bukkit.plugin.IllegalPluginAccessException).
package org.bukkit.plugin;

/**
 * Thrown when a plug-in uses the server in a way it may not, e.g. registering a listener while disabled.
 */
public class IllegalPluginAccessException extends RuntimeException {

    public IllegalPluginAccessException() {
    }

    public IllegalPluginAccessException(String msg) {
        super(msg);
    }
}
