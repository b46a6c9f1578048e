// Stand-in for Minecraft 1.8.8's PacketPlayInBlockPlace: the client's block place / use item packet (without the item).
package net.minecraft.server.v1_8_R3;

/**
 * b = position, c = face, e, f, g = cursor position.
 */
public class PacketPlayInBlockPlace implements Packet {

    private BlockPosition b;
    private int c;
    private float e;
    private float f;
    private float g;
}
