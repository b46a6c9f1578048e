// Stand-in for Minecraft 1.8.8's PacketPlayInAbilities: the client's abilities packet.
package net.minecraft.server.v1_8_R3;

/**
 * a = invulnerable, b = flying, c = can fly, d = instant build, e = fly speed, f = walk speed.
 */
public class PacketPlayInAbilities implements Packet {

    private boolean a;
    private boolean b;
    private boolean c;
    private boolean d;
    private float e;
    private float f;
}
