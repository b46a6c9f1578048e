// Stand-in for Minecraft 1.8.8's BlockPosition: a block position.
package net.minecraft.server.v1_8_R3;

/**
 * Integer block coordinates.
 */
public class BlockPosition {

    private int x;
    private int y;
    private int z;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
