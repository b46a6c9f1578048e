// Stand-in for Minecraft 1.7.10's PacketPlayInTransaction: the client's window transaction reply.
package net.minecraft.server.v1_7_R4;

/**
 * a = window id, b = action number, c = accepted.
 */
public class PacketPlayInTransaction extends Packet {

    private int a;
    private short b;
    private boolean c;
}
