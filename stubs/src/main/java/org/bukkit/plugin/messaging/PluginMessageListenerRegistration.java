// Stand-in for the Bukkit API (org.bukkit.plugin.messaging.PluginMessageListenerRegistration).
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

/**
 * One listener a plug-in registered for one incoming channel.
 */
public final class PluginMessageListenerRegistration {

    private final Plugin plugin;
    private final String channel;
    private final PluginMessageListener listener;

    public PluginMessageListenerRegistration(Plugin plugin, String channel, PluginMessageListener listener) {
        this.plugin = plugin;
        this.channel = channel;
        this.listener = listener;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public String getChannel() {
        return channel;
    }

    public PluginMessageListener getListener() {
        return listener;
    }
}
