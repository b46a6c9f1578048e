// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPluginLoader): loads JavaPlugins, switches them on and off.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * The server's way into a {@link JavaPlugin}: loading it, and setting its enabled flag with or without onEnable.
 */
public final class JavaPluginLoader {

    private JavaPluginLoader() {
    }

    /** Reads plugin.yml from the loader, makes the main class and gives it the data folder pluginsDir/name. */
    public static JavaPlugin loadPlugin(ClassLoader loader, File pluginsDir) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        plugin.description = description;
        plugin.dataFolder = new File(pluginsDir, description.getName());
        plugin.classLoader = loader;
        return plugin;
    }

    public static void enablePlugin(Plugin plugin) {
        markEnabled(plugin);
        ((JavaPlugin) plugin).onEnable();
    }

    public static void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).enabled = false;
        ((JavaPlugin) plugin).onDisable();
    }

    /** The flag only, no onEnable (the stand-in's test hook). */
    public static void markEnabled(Plugin plugin) {
        ((JavaPlugin) plugin).enabled = true;
    }
}
