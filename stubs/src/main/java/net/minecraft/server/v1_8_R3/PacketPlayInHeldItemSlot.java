// Stand-in for Minecraft 1.8.8's PacketPlayInHeldItemSlot: the client's held item slot change.
package net.minecraft.server.v1_8_R3;

/**
 * The newly held hotbar slot.
 */
public class PacketPlayInHeldItemSlot implements Packet {

    private int itemInHandIndex;
}
