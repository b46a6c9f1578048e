// Stand-in for Minecraft 1.7.10's PacketPlayInKeepAlive: the client's keep-alive reply.
package net.minecraft.server.v1_7_R4;

/**
 * a = keep-alive id.
 */
public class PacketPlayInKeepAlive extends Packet {

    private int a;
}
