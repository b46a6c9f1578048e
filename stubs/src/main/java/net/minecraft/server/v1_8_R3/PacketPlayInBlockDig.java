// Stand-in for Minecraft 1.8.8's PacketPlayInBlockDig: the client's dig packet (position, face, dig type).
package net.minecraft.server.v1_8_R3;

/**
 * Block digging and item dropping.
 */
public class PacketPlayInBlockDig implements Packet {

    private BlockPosition position;
    private EnumDirection face;
    private EnumPlayerDigType type;

    public BlockPosition a() {
        return position;
    }

    public EnumDirection b() {
        return face;
    }

    public EnumPlayerDigType c() {
        return type;
    }

    public enum EnumPlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM
    }
}
