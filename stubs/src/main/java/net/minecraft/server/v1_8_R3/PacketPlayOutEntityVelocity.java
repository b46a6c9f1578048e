// Stand-in for Minecraft 1.8.8's PacketPlayOutEntityVelocity: the server tells a client an entity's new velocity.
package net.minecraft.server.v1_8_R3;

/**
 * Entity id, then the velocity's x, y, z in 1/8000 block per tick.
 */
public class PacketPlayOutEntityVelocity implements Packet {

    private int entityId;
    private int x;
    private int y;
    private int z;

    public PacketPlayOutEntityVelocity() {
    }

    public PacketPlayOutEntityVelocity(int entityId, double x, double y, double z) {
        this.entityId = entityId;
        // Not clamped to ±3.9 first, unlike Minecraft.
        this.x = (int) (x * 8000);
        this.y = (int) (y * 8000);
        this.z = (int) (z * 8000);
    }
}
