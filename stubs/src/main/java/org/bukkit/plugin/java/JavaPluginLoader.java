// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPluginLoader): creates, enables and disables JavaPlugins.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Loads a plug-in from a class loader (plugin.yml and main class) and switches it on and off as a server does.
 */
public final class JavaPluginLoader {

    private final Server server;

    public JavaPluginLoader(Server instance) {
        this.server = instance;
    }

    /** Reads plugin.yml from the loader, instantiates its main class and gives it its data folder under pluginsDir. */
    public JavaPlugin loadPlugin(ClassLoader loader, File pluginsDir) throws InvalidDescriptionException {
        URL url = loader instanceof URLClassLoader ? ((URLClassLoader) loader).findResource("plugin.yml") : null;
        if (url == null) {
            url = loader.getResource("plugin.yml");
        }
        if (url == null) {
            throw new InvalidDescriptionException("Jar does not contain plugin.yml");
        }
        PluginDescriptionFile description;
        try {
            InputStream stream = url.openStream();
            try {
                description = new PluginDescriptionFile(stream);
            } finally {
                stream.close();
            }
        } catch (IOException ex) {
            throw new InvalidDescriptionException(ex, "Cannot read plugin.yml");
        }
        JavaPlugin plugin;
        try {
            Class<?> jarClass = Class.forName(description.getMain(), true, loader);
            plugin = jarClass.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException("Cannot find main class `" + description.getMain() + "'", ex);
        } catch (ClassCastException ex) {
            throw new IllegalStateException("main class `" + description.getMain() + "' does not extend JavaPlugin",
                    ex);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Abnormal plugin type", ex);
        }
        plugin.init(server, description, new File(pluginsDir, description.getName()), loader);
        plugin.onLoad();
        return plugin;
    }

    /** Enables the plug-in (onEnable); a Throwable from it is logged, not thrown. */
    public void enablePlugin(final Plugin plugin) {
        if (!plugin.isEnabled()) {
            plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
            JavaPlugin jPlugin = (JavaPlugin) plugin;
            try {
                jPlugin.setEnabled(true);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Error occurred while enabling "
                        + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            }
        }
    }

    /** Disables the plug-in (onDisable); a Throwable from it is logged, not thrown. */
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
            JavaPlugin jPlugin = (JavaPlugin) plugin;
            try {
                jPlugin.setEnabled(false);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Error occurred while disabling "
                        + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            }
        }
    }

    /** Stand-in test hook: marks the plug-in enabled without running onEnable. */
    public void markEnabled(Plugin plugin) {
        ((JavaPlugin) plugin).markEnabled();
    }
}
