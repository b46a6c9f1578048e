// Stand-in for the Bukkit API (org.bukkit.plugin.PluginManager): only the members the plug-in and the driver use.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/**
 * Passes events to the listeners of enabled plug-ins; switches plug-ins on and off.
 */
public interface PluginManager {

    void callEvent(Event event);

    void registerEvents(Listener listener, Plugin plugin);

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}
