// Stand-in for Minecraft 1.7.10's PacketPlayOutEntityVelocity: the server's entity velocity packet.
package net.minecraft.server.v1_7_R4;

/**
 * a = entity id; b, c, d = velocity x, y, z in 1/8000 block per tick.
 */
public class PacketPlayOutEntityVelocity extends Packet {

    private int a;
    private int b;
    private int c;
    private int d;
}
