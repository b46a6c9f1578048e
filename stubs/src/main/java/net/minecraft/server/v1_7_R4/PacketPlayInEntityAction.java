// Stand-in for Minecraft 1.7.10's PacketPlayInEntityAction: the client's entity action packet (entity id, action from 1).
package net.minecraft.server.v1_7_R4;

/**
 * Sneaking, sprinting and similar.
 */
public class PacketPlayInEntityAction extends Packet {

    private int entityId;
    private int action;

    public int d() {
        return action;
    }
}
