// Stand-in for ProtocolLib's PacketEvent: one packet on its way from or to a player, cancellable.
package com.comphenix.protocol.events;

import java.util.EventObject;

import com.comphenix.protocol.PacketType;

import org.bukkit.entity.Player;

/**
 * A packet received from (fromClient) or sent to (fromServer) a player.
 */
public class PacketEvent extends EventObject {

    private final PacketContainer packet;
    private final Player player;
    private final boolean serverPacket;
    private boolean cancel;

    private PacketEvent(Object source, PacketContainer packet, Player player, boolean serverPacket) {
        super(source);
        this.packet = packet;
        this.player = player;
        this.serverPacket = serverPacket;
    }

    public static PacketEvent fromClient(Object source, PacketContainer packet, Player client) {
        return new PacketEvent(source, packet, client, false);
    }

    public static PacketEvent fromServer(Object source, PacketContainer packet, Player recipient) {
        return new PacketEvent(source, packet, recipient, true);
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public PacketType getPacketType() {
        return packet.getType();
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isServerPacket() {
        return serverPacket;
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
