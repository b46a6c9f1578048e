// Stand-in for ProtocolLib's PacketEvent: one packet on its way from or to a player, cancellable.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

/**
 * A packet received from or sent to a player.
 */
public class PacketEvent {

    private final PacketContainer packet;
    private final Player player;
    private boolean cancelled;

    public PacketEvent(PacketContainer packet, Player player) {
        this.packet = packet;
        this.player = player;
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
