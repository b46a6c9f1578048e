// Stand-in for Minecraft 1.8.8's PacketPlayOutEntityVelocity: the server's entity velocity packet.
package net.minecraft.server.v1_8_R3;

/**
 * a = entity id; b, c, d = velocity x, y, z in 1/8000 block per tick.
 */
public class PacketPlayOutEntityVelocity implements Packet {

    private int a;
    private int b;
    private int c;
    private int d;
}
