// Stand-in for Minecraft 1.7.10's PacketPlayInSetCreativeSlot: the client's creative inventory slot packet (without the item).
package net.minecraft.server.v1_7_R4;

/**
 * The creative slot set.
 */
public class PacketPlayInSetCreativeSlot extends Packet {

    private int slot;
}
