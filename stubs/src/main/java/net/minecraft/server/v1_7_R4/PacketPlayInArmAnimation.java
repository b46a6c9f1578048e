// Stand-in for Minecraft 1.7.10's PacketPlayInArmAnimation: the client's animation packet (entity id, animation).
package net.minecraft.server.v1_7_R4;

/**
 * An arm swing: a = entity id, b = animation.
 */
public class PacketPlayInArmAnimation extends Packet {

    private int a;
    private int b;
}
