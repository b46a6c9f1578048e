// Stand-in for Minecraft 1.8.8's PacketPlayInChat: the client's chat packet.
package net.minecraft.server.v1_8_R3;

/**
 * a = the message.
 */
public class PacketPlayInChat implements Packet {

    private String a;
}
