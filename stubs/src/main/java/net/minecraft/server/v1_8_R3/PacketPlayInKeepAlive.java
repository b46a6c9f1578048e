// Stand-in for Minecraft 1.8.8's PacketPlayInKeepAlive: the client's keep-alive reply.
package net.minecraft.server.v1_8_R3;

/**
 * a = keep-alive id.
 */
public class PacketPlayInKeepAlive implements Packet {

    private int a;
}
