// Stand-in for ProtocolLib's ProtocolManager: registers and removes packet listeners.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketListener;

import org.bukkit.plugin.Plugin;

/**
 * Packet listener registry.
 */
public interface ProtocolManager {

    void addPacketListener(PacketListener listener);

    void removePacketListeners(Plugin plugin);
}
