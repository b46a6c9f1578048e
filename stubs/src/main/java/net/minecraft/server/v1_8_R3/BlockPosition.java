// Stand-in for Minecraft 1.8.8's BlockPosition: a block position.
package net.minecraft.server.v1_8_R3;

/**
 * Integer block coordinates.
 */
public class BlockPosition {

    private final int a;
    private final int c;
    private final int d;

    public BlockPosition(int x, int y, int z) {
        this.a = x;
        this.c = y;
        this.d = z;
    }

    public int getX() {
        return a;
    }

    public int getY() {
        return c;
    }

    public int getZ() {
        return d;
    }
}
