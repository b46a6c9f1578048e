// Stand-in for Bukkit's StandardMessenger (org.bukkit.plugin.messaging.Messenger): incoming plugin channels.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.plugin.messaging.PluginMessageListenerRegistration;

/**
 * Keeps the incoming-channel registrations and hands a client's message to the listeners of its channel.
 */
public class StandInMessenger implements Messenger {

    private final List<PluginMessageListenerRegistration> incoming =
            new CopyOnWriteArrayList<PluginMessageListenerRegistration>();

    @Override
    public PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel,
            PluginMessageListener listener) {
        if (plugin == null || channel == null || listener == null) {
            throw new IllegalArgumentException("Plugin, channel and listener cannot be null");
        }
        PluginMessageListenerRegistration registration =
                new PluginMessageListenerRegistration(this, plugin, channel, listener);
        incoming.add(registration);
        return registration;
    }

    @Override
    public void unregisterIncomingPluginChannel(Plugin plugin, String channel) {
        for (PluginMessageListenerRegistration registration : incoming) {
            if (registration.getPlugin() == plugin && registration.getChannel().equals(channel)) {
                incoming.remove(registration);
            }
        }
    }

    @Override
    public void unregisterIncomingPluginChannel(Plugin plugin) {
        for (PluginMessageListenerRegistration registration : incoming) {
            if (registration.getPlugin() == plugin) {
                incoming.remove(registration);
            }
        }
    }

    @Override
    public Set<String> getIncomingChannels(Plugin plugin) {
        Set<String> channels = new HashSet<String>();
        for (PluginMessageListenerRegistration registration : incoming) {
            if (registration.getPlugin() == plugin) {
                channels.add(registration.getChannel());
            }
        }
        return channels;
    }

    @Override
    public boolean isIncomingChannelRegistered(Plugin plugin, String channel) {
        return getIncomingChannels(plugin).contains(channel);
    }

    @Override
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        if (source == null || channel == null || message == null) {
            throw new IllegalArgumentException("Player source, channel and message cannot be null");
        }
        List<PluginMessageListenerRegistration> registrations = new ArrayList<PluginMessageListenerRegistration>();
        for (PluginMessageListenerRegistration registration : incoming) {
            if (registration.getChannel().equals(channel)) {
                registrations.add(registration);
            }
        }
        for (PluginMessageListenerRegistration registration : registrations) {
            registration.getListener().onPluginMessageReceived(channel, source, message);
        }
    }
}
