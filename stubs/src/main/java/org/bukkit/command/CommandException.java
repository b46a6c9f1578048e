// Stand-in for the Bukkit API (org.bukkit.command.CommandException).
package org.bukkit.command;

/**
 * Thrown when a command's executor throws.
 */
public class CommandException extends RuntimeException {

    public CommandException() {
    }

    public CommandException(String msg) {
        super(msg);
    }

    public CommandException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
