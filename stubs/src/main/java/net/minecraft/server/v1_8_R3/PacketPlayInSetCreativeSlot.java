// Stand-in for Minecraft 1.8.8's PacketPlayInSetCreativeSlot: the client's creative inventory slot packet (without the item).
package net.minecraft.server.v1_8_R3;

/**
 * The creative slot set.
 */
public class PacketPlayInSetCreativeSlot implements Packet {

    private int slot;
}
