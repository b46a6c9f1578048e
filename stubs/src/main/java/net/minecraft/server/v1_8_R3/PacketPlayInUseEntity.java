// Stand-in for Minecraft 1.8.8's PacketPlayInUseEntity: the client's use-entity packet (target entity id and action).
package net.minecraft.server.v1_8_R3;

/**
 * A click on an entity.
 */
public class PacketPlayInUseEntity implements Packet {

    private int target;
    private EnumEntityUseAction action;

    public enum EnumEntityUseAction {
        INTERACT, ATTACK
    }
}
