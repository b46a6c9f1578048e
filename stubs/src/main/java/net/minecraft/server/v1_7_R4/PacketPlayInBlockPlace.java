// Stand-in for Minecraft 1.7.10's PacketPlayInBlockPlace: the client's block place / use item packet (without the item).
package net.minecraft.server.v1_7_R4;

/**
 * a, b, c = x, y, z; d = face; f, g, h = cursor position.
 */
public class PacketPlayInBlockPlace extends Packet {

    private int a;
    private int b;
    private int c;
    private int d;
    private float f;
    private float g;
    private float h;
}
