// Stand-in for the Bukkit API (org.bukkit.plugin.messaging.Messenger): only the member the plug-in calls.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

/**
 * Hands plugin-channel messages from clients to the listeners plug-ins registered.
 */
public interface Messenger {

    PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel,
            PluginMessageListener listener);
}
