// Stand-in for Minecraft 1.8.8's PacketPlayOutKeepAlive: the server's keep-alive packet.
package net.minecraft.server.v1_8_R3;

/**
 * A keep-alive with its id.
 */
public class PacketPlayOutKeepAlive implements Packet {

    private final int id;

    public PacketPlayOutKeepAlive(int id) {
        this.id = id;
    }
}
