// Stand-in for ProtocolLib's PacketAdapter: a listener for the given types (server types sent, client types received).
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

/**
 * Base listener; subclasses override the callback of the direction they listen to.
 */
public abstract class PacketAdapter implements PacketListener {

    private final Plugin plugin;
    private final ListeningWhitelist sending;
    private final ListeningWhitelist receiving;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this.plugin = plugin;
        this.sending = new ListeningWhitelist(types, true);
        this.receiving = new ListeningWhitelist(types, false);
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
    }

    @Override
    public void onPacketSending(PacketEvent event) {
    }

    @Override
    public ListeningWhitelist getSendingWhitelist() {
        return sending;
    }

    @Override
    public ListeningWhitelist getReceivingWhitelist() {
        return receiving;
    }

    @Override
    public Plugin getPlugin() {
        return plugin;
    }
}
