// Stand-in for Minecraft 1.7.10's PacketPlayInBlockDig: the client's dig packet (x, y, z, face, status 0-5).
package net.minecraft.server.v1_7_R4;

/**
 * Block digging and item dropping: a, b, c = x, y, z; e = status.
 */
public class PacketPlayInBlockDig extends Packet {

    private int a;
    private int b;
    private int c;
    private int face;
    private int e;

    public int c() {
        return a;
    }

    public int d() {
        return b;
    }

    public int e() {
        return c;
    }

    public int f() {
        return face;
    }

    public int g() {
        return e;
    }
}
