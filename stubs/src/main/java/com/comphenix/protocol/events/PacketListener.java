// Stand-in for ProtocolLib's PacketListener: callbacks for the packet types in its whitelists.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

/**
 * Receives the packets its whitelists name.
 */
public interface PacketListener {

    void onPacketSending(PacketEvent event);

    void onPacketReceiving(PacketEvent event);

    ListeningWhitelist getSendingWhitelist();

    ListeningWhitelist getReceivingWhitelist();

    Plugin getPlugin();
}
