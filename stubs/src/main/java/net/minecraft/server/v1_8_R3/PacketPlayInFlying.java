// Stand-in for Minecraft 1.8.8's PacketPlayInFlying: the client's movement packets (flying, position, look, position+look).
package net.minecraft.server.v1_8_R3;

/**
 * Movement: f = on ground; the subclasses carry a position, a look or both.
 */
public class PacketPlayInFlying implements Packet {

    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;
    protected boolean f;
    protected boolean hasPos;
    protected boolean hasLook;

    public static class PacketPlayInPosition extends PacketPlayInFlying {
        public PacketPlayInPosition() {
            this.hasPos = true;
        }
    }

    public static class PacketPlayInLook extends PacketPlayInFlying {
        public PacketPlayInLook() {
            this.hasLook = true;
        }
    }

    public static class PacketPlayInPositionLook extends PacketPlayInFlying {
        public PacketPlayInPositionLook() {
            this.hasPos = true;
            this.hasLook = true;
        }
    }
}
