// Stand-in for Minecraft 1.7.10's PacketPlayInHeldItemSlot: the client's held item slot change.
package net.minecraft.server.v1_7_R4;

/**
 * The newly held hotbar slot.
 */
public class PacketPlayInHeldItemSlot extends Packet {

    private int itemInHandIndex;
}
