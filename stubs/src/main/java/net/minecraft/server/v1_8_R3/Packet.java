// Stand-in for Minecraft 1.8.8's Packet: the packet type, without the network code.
package net.minecraft.server.v1_8_R3;

/**
 * Any packet.
 */
public interface Packet {
}
