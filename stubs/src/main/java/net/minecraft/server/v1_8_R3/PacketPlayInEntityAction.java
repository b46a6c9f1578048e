// Stand-in for Minecraft 1.8.8's PacketPlayInEntityAction: the client's entity action packet (entity id, action).
package net.minecraft.server.v1_8_R3;

/**
 * Sneaking, sprinting and similar.
 */
public class PacketPlayInEntityAction implements Packet {

    private int entityId;
    private EnumPlayerAction action;

    public EnumPlayerAction b() {
        return action;
    }

    public enum EnumPlayerAction {
        START_SNEAKING, STOP_SNEAKING, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING, RIDING_JUMP, OPEN_INVENTORY
    }
}
