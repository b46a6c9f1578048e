// Stand-in for Minecraft 1.8.8's PacketPlayInWindowClick: the client's window click packet (without the item).
package net.minecraft.server.v1_8_R3;

/**
 * a = window id, d = action number, shift = click mode.
 */
public class PacketPlayInWindowClick implements Packet {

    private int a;
    private int slot;
    private int button;
    private short d;
    private int shift;
}
