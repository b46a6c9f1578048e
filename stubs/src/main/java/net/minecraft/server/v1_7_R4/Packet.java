// Stand-in for Minecraft 1.7.10's Packet: the packet base class, without the network code.
package net.minecraft.server.v1_7_R4;

/**
 * Any packet.
 */
public abstract class Packet {
}
