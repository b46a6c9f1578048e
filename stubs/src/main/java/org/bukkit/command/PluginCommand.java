// Stand-in for the Bukkit API (org.bukkit.command.PluginCommand): a command owned by a plug-in.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command of a plug-in's plugin.yml, run by the executor the plug-in sets.
 */
public final class PluginCommand extends Command {

    private final Plugin plugin;
    /**
     * Null until set in this stub; Bukkit starts it as the owning plug-in and falls back to that
     * plug-in when given null.
     */
    private CommandExecutor executor;

    protected PluginCommand(String name, Plugin plugin) {
        super(name);
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
