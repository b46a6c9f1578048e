// Stand-in for the Bukkit API (org.bukkit.block.BlockFace): the 19 faces with their offsets.
package org.bukkit.block;

/**
 * A direction from a block, as the offset to the block it points at (north is -z, east is +x).
 */
public enum BlockFace {
    NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0),
    NORTH_EAST(1, 0, -1), NORTH_WEST(-1, 0, -1), SOUTH_EAST(1, 0, 1), SOUTH_WEST(-1, 0, 1),
    WEST_NORTH_WEST(-2, 0, -1), NORTH_NORTH_WEST(-1, 0, -2), NORTH_NORTH_EAST(1, 0, -2), EAST_NORTH_EAST(2, 0, -1),
    EAST_SOUTH_EAST(2, 0, 1), SOUTH_SOUTH_EAST(1, 0, 2), SOUTH_SOUTH_WEST(-1, 0, 2), WEST_SOUTH_WEST(-2, 0, 1),
    SELF(0, 0, 0);

    private final int modX;
    private final int modY;
    private final int modZ;

    BlockFace(int modX, int modY, int modZ) {
        this.modX = modX;
        this.modY = modY;
        this.modZ = modZ;
    }

    public int getModX() {
        return modX;
    }

    public int getModY() {
        return modY;
    }

    public int getModZ() {
        return modZ;
    }
}
