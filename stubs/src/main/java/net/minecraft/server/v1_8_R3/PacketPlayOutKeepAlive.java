// Stand-in for Minecraft 1.8.8's PacketPlayOutKeepAlive: the server's keep-alive packet.
package net.minecraft.server.v1_8_R3;

/**
 * a = keep-alive id.
 */
public class PacketPlayOutKeepAlive implements Packet {

    private int a;

    public PacketPlayOutKeepAlive() {
    }

    public PacketPlayOutKeepAlive(int a) {
        this.a = a;
    }
}
