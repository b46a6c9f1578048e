// Stand-in for the Bukkit API (org.bukkit.command.PluginCommandYamlParser): plugin.yml commands to PluginCommands.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/**
 * Makes the commands a plug-in's plugin.yml declares.
 */
public final class PluginCommandYamlParser {

    private PluginCommandYamlParser() {
    }

    public static List<PluginCommand> parse(Plugin plugin) {
        List<PluginCommand> commands = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            // Only the usage is read here; Bukkit also reads description, aliases and permission.
            PluginCommand command = new PluginCommand(entry.getKey(), plugin);
            Object usage = entry.getValue() == null ? null : entry.getValue().get("usage");
            if (usage != null) {
                command.setUsage(usage.toString());
            }
            commands.add(command);
        }
        return commands;
    }
}
