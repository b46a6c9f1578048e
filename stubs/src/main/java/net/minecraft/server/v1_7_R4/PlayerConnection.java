// Stand-in for Minecraft 1.7.10's PlayerConnection: the play connection; sendPacket runs ProtocolLib's sending listeners.
package net.minecraft.server.v1_7_R4;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import standin.StandInProtocolManager;

/**
 * Sends packets to the client.
 */
public class PlayerConnection {

    public final EntityPlayer player;

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    /** Hands the packet to the sending listeners of its type; unless cancelled it is recorded as sent. */
    public void sendPacket(Packet packet) {
        PacketType type = PacketType.fromClass(packet.getClass());
        if (type == null)
            player.getBukkitEntity().sentPackets.add(packet);
        else
            StandInProtocolManager.get().send(player.getBukkitEntity(), new PacketContainer(type, packet));
    }
}
