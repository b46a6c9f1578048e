// Stand-in for Minecraft 1.8.8's PacketPlayInFlying: the client's movement packets (no field is read).
package net.minecraft.server.v1_8_R3;

/**
 * Movement; the subclasses carry a look or a position and a look.
 */
public class PacketPlayInFlying implements Packet {

    public static class PacketPlayInLook extends PacketPlayInFlying {
    }

    public static class PacketPlayInPositionLook extends PacketPlayInFlying {
    }
}
