// Stand-in for the Bukkit API (org.bukkit.plugin.messaging.Messenger): only the members the plug-in and server use.
package org.bukkit.plugin.messaging;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Routes plugin-channel messages from clients to the listeners plug-ins registered.
 */
public interface Messenger {

    int MAX_CHANNEL_SIZE = 20;

    PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel,
            PluginMessageListener listener);

    void unregisterIncomingPluginChannel(Plugin plugin, String channel);

    void unregisterIncomingPluginChannel(Plugin plugin);

    Set<String> getIncomingChannels(Plugin plugin);

    boolean isIncomingChannelRegistered(Plugin plugin, String channel);

    void dispatchIncomingMessage(Player source, String channel, byte[] message);
}
