// Stand-in for Minecraft 1.7.10's PacketPlayInUseEntity: the client's use-entity packet (target entity id and action).
package net.minecraft.server.v1_7_R4;

/**
 * A click on an entity.
 */
public class PacketPlayInUseEntity extends Packet {

    private int target;
    private EnumEntityUseAction action;

    public enum EnumEntityUseAction {
        INTERACT, ATTACK
    }
}
