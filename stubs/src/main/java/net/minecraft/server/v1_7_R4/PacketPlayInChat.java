// Stand-in for Minecraft 1.7.10's PacketPlayInChat: the client's chat packet.
package net.minecraft.server.v1_7_R4;

/**
 * a = the message.
 */
public class PacketPlayInChat extends Packet {

    private String a;
}
