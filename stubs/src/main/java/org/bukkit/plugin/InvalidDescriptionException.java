// Stand-in for the Bukkit API (org.bukkit.plugin.InvalidDescriptionException).
package org.bukkit.plugin;

/**
 * Thrown when a plugin.yml is missing or invalid.
 */
public class InvalidDescriptionException extends Exception {

    public InvalidDescriptionException(Throwable cause, String message) {
        super(message, cause);
    }

    public InvalidDescriptionException(String message) {
        super(message);
    }
}
