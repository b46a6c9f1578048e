// Stand-in for Minecraft 1.7.10's PacketPlayInBlockDig: the client's dig packet (x, y, z, face, status 0-5).
package net.minecraft.server.v1_7_R4;

/**
 * Block digging and item dropping.
 */
public class PacketPlayInBlockDig extends Packet {

    private int x;
    private int y;
    private int z;
    private int face;
    private int status;

    public int c() {
        return x;
    }

    public int d() {
        return y;
    }

    public int e() {
        return z;
    }

    public int f() {
        return face;
    }

    public int g() {
        return status;
    }
}
