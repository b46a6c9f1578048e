// Stand-in for Minecraft 1.8.8's PlayerConnection: the play connection; sendPacket runs ProtocolLib's sending listeners.
package net.minecraft.server.v1_8_R3;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

import standin.StandInProtocolManager;

/**
 * Sends packets to the client.
 */
public class PlayerConnection {

    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    /** Hands the packet to the sending listeners of its type; unless cancelled it is recorded as sent. */
    public void sendPacket(Packet packet) {
        StandInProtocolManager.get().send(player, new PacketContainer(PacketType.fromClass(packet.getClass()), packet));
    }
}
