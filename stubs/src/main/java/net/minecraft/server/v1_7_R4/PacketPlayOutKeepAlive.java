// Stand-in for Minecraft 1.7.10's PacketPlayOutKeepAlive: the server's keep-alive packet.
package net.minecraft.server.v1_7_R4;

/**
 * A keep-alive with its id.
 */
public class PacketPlayOutKeepAlive extends Packet {

    private final int id;

    public PacketPlayOutKeepAlive(int id) {
        this.id = id;
    }
}
