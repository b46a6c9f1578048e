package me.torlefen.anticheat.util.file;

import java.io.File;

import org.bukkit.plugin.Plugin;

/**
 * checks.yml in the plug-in's data folder.
 */
public class ChecksFile extends YamlFile {

    private static final ChecksFile instance = new ChecksFile();

    public static ChecksFile getInstance() {
        return instance;
    }

    public void setup(Plugin plugin) {
        load(new File(plugin.getDataFolder(), "checks.yml"));
    }
}
