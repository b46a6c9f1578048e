// Stand-in for Minecraft 1.8.8's PacketPlayInArmAnimation: the client's arm swing packet.
package net.minecraft.server.v1_8_R3;

/**
 * An arm swing (no fields).
 */
public class PacketPlayInArmAnimation implements Packet {
}
