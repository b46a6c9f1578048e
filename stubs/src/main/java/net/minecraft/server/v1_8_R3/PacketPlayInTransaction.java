// Stand-in for Minecraft 1.8.8's PacketPlayInTransaction: the client's window transaction reply.
package net.minecraft.server.v1_8_R3;

/**
 * a = window id, b = action number, c = accepted.
 */
public class PacketPlayInTransaction implements Packet {

    private int a;
    private short b;
    private boolean c;
}
