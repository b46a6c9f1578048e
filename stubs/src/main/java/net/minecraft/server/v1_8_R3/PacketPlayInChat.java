// Stand-in for Minecraft 1.8.8's PacketPlayInChat: the client's chat message (no field is read).
package net.minecraft.server.v1_8_R3;

/**
 * The client's chat message.
 */
public class PacketPlayInChat implements Packet {
}
