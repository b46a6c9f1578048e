// Stand-in for the Bukkit API (org.bukkit.command.Command): only the members the plug-in and the server use.
package org.bukkit.command;

/**
 * A command: its name and the usage line shown when its executor answers false.
 */
public abstract class Command {

    private final String name;
    /**
     * Empty by default in this stub; Bukkit's Command starts it as "/" plus the name.
     */
    private String usage = "";

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public Command setUsage(String usage) {
        this.usage = usage;
        return this;
    }
}
