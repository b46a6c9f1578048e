// Stand-in for Minecraft 1.8.8's PacketPlayInBlockDig: the client's dig packet (position, face, dig type).
package net.minecraft.server.v1_8_R3;

/**
 * Block digging and item dropping.
 */
public class PacketPlayInBlockDig implements Packet {

    private BlockPosition a;
    private EnumDirection b;
    private EnumPlayerDigType c;

    public BlockPosition a() {
        return a;
    }

    public EnumDirection b() {
        return b;
    }

    public EnumPlayerDigType c() {
        return c;
    }

    public enum EnumPlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM
    }
}
