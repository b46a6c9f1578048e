package me.torlefen.anticheat.util.file;

import java.io.File;

import org.bukkit.plugin.Plugin;

/**
 * A player's logs file, logs/<name>.yml in the plug-in's data folder; setup points a LogsFile
 * (the shared instance or the command's own) at one player's file.
 */
public class LogsFile extends YamlFile {

    private static final LogsFile instance = new LogsFile();

    public static LogsFile getInstance() {
        return instance;
    }

    public void setup(Plugin plugin, String name) {
        load(new File(new File(plugin.getDataFolder(), "logs"), name + ".yml"));
    }
}
