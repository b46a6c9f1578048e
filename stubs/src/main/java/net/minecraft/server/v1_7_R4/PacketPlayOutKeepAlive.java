// Stand-in for Minecraft 1.7.10's PacketPlayOutKeepAlive: the server's keep-alive packet.
package net.minecraft.server.v1_7_R4;

/**
 * a = keep-alive id.
 */
public class PacketPlayOutKeepAlive extends Packet {

    private int a;

    public PacketPlayOutKeepAlive() {
    }

    public PacketPlayOutKeepAlive(int a) {
        this.a = a;
    }
}
