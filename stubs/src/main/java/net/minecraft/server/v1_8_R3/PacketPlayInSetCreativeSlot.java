// Stand-in for Minecraft 1.8.8's PacketPlayInSetCreativeSlot: the client's creative inventory slot packet (no field is read).
package net.minecraft.server.v1_8_R3;

/**
 * The client's creative inventory slot packet.
 */
public class PacketPlayInSetCreativeSlot implements Packet {
}
