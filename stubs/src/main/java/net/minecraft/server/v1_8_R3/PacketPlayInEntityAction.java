// Stand-in for Minecraft 1.8.8's PacketPlayInEntityAction: the client's entity action packet (entity id, action, jump boost).
package net.minecraft.server.v1_8_R3;

/**
 * Sneaking, sprinting and similar: a = entity id, c = jump boost.
 */
public class PacketPlayInEntityAction implements Packet {

    private int a;
    private EnumPlayerAction animation;
    private int c;

    public EnumPlayerAction b() {
        return animation;
    }

    public enum EnumPlayerAction {
        START_SNEAKING, STOP_SNEAKING, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING, RIDING_JUMP, OPEN_INVENTORY
    }
}
