// Stand-in for Minecraft 1.7.10's PacketPlayInWindowClick: the client's window click packet (without the item).
package net.minecraft.server.v1_7_R4;

/**
 * a = window id, d = action number, shift = click mode.
 */
public class PacketPlayInWindowClick extends Packet {

    private int a;
    private int slot;
    private int button;
    private short d;
    private int shift;
}
