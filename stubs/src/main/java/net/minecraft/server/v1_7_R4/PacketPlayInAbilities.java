// Stand-in for Minecraft 1.7.10's PacketPlayInAbilities: the client's abilities packet.
package net.minecraft.server.v1_7_R4;

/**
 * a = invulnerable, b = flying, c = can fly, d = instant build, e = fly speed, f = walk speed.
 */
public class PacketPlayInAbilities extends Packet {

    private boolean a;
    private boolean b;
    private boolean c;
    private boolean d;
    private float e;
    private float f;
}
