// Stand-in for Bukkit's StandardMessenger (org.bukkit.plugin.messaging.Messenger): incoming plugin channels.
package standin;

import java.util.List;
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

    private final List<PluginMessageListenerRegistration> registrations = new CopyOnWriteArrayList<>();

    @Override
    public PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel,
            PluginMessageListener listener) {
        // Unlike Bukkit's StandardMessenger, this stub checks neither the arguments nor the
        // channel name.
        PluginMessageListenerRegistration registration =
                new PluginMessageListenerRegistration(plugin, channel, listener);
        registrations.add(registration);
        return registration;
    }

    public void unregisterIncomingPluginChannel(Plugin plugin) {
        registrations.removeIf(registration -> registration.getPlugin() == plugin);
    }

    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        for (PluginMessageListenerRegistration registration : registrations) {
            if (registration.getChannel().equals(channel)) {
                registration.getListener().onPluginMessageReceived(channel, source, message);
            }
        }
    }
}
