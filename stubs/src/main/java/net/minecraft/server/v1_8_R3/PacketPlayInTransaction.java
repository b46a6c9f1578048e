// Stand-in for Minecraft 1.8.8's PacketPlayInTransaction: the client's window transaction reply (its action number).
package net.minecraft.server.v1_8_R3;

/**
 * The action number the client confirms.
 */
public class PacketPlayInTransaction implements Packet {

    private short action;
}
