// Stand-in for ProtocolLib's PacketAdapter: a listener for the given types (server types sent, client types received).
package com.comphenix.protocol.events;

import java.util.LinkedHashSet;
import java.util.Set;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

/**
 * Base listener; subclasses override the callback of the direction they listen to.
 */
public abstract class PacketAdapter implements PacketListener {

    protected Plugin plugin;
    protected ListeningWhitelist sendingWhitelist;
    protected ListeningWhitelist receivingWhitelist;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this.plugin = plugin;
        Set<PacketType> sending = new LinkedHashSet<>();
        Set<PacketType> receiving = new LinkedHashSet<>();
        for (PacketType type : types) {
            if (type.isServer())
                sending.add(type);
            else
                receiving.add(type);
        }
        this.sendingWhitelist = new ListeningWhitelist(sending);
        this.receivingWhitelist = new ListeningWhitelist(receiving);
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        throw new UnsupportedOperationException("Override onPacketReceiving to get notifications of received packets!");
    }

    @Override
    public void onPacketSending(PacketEvent event) {
        throw new UnsupportedOperationException("Override onPacketSending to get notifications of sent packets!");
    }

    @Override
    public ListeningWhitelist getSendingWhitelist() {
        return sendingWhitelist;
    }

    @Override
    public ListeningWhitelist getReceivingWhitelist() {
        return receivingWhitelist;
    }

    @Override
    public Plugin getPlugin() {
        return plugin;
    }
}
