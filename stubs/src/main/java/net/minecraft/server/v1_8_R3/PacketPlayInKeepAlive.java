// Stand-in for Minecraft 1.8.8's PacketPlayInKeepAlive: the client's keep-alive reply (no field is read).
package net.minecraft.server.v1_8_R3;

/**
 * The client's keep-alive reply.
 */
public class PacketPlayInKeepAlive implements Packet {
}
