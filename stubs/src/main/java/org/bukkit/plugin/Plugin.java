// Stand-in for the Bukkit API (org.bukkit.plugin.Plugin): only the members the plug-in and the server use.
package org.bukkit.plugin;

import java.io.File;

/**
 * A plug-in.
 */
public interface Plugin {

    File getDataFolder();

    PluginDescriptionFile getDescription();

    boolean isEnabled();
}
