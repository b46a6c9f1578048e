// Stand-in for Minecraft 1.7.10's PacketPlayInEntityAction: the client's entity action packet (entity id, action 1-based, jump boost).
package net.minecraft.server.v1_7_R4;

/**
 * Sneaking, sprinting and similar: a = entity id, animation = action id starting at 1, c = jump boost.
 */
public class PacketPlayInEntityAction extends Packet {

    private int a;
    private int animation;
    private int c;

    public int d() {
        return animation;
    }
}
