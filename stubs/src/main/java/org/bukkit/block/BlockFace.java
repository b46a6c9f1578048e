// Stand-in for the Bukkit API (org.bukkit.block.BlockFace): the 19 faces with their offsets.
package org.bukkit.block;

/**
 * A direction from a block, with the block offset it stands for.
 */
public enum BlockFace {
    NORTH(0, 0, -1),
    EAST(1, 0, 0),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    UP(0, 1, 0),
    DOWN(0, -1, 0),
    NORTH_EAST(NORTH, EAST),
    NORTH_WEST(NORTH, WEST),
    SOUTH_EAST(SOUTH, EAST),
    SOUTH_WEST(SOUTH, WEST),
    WEST_NORTH_WEST(WEST, NORTH_WEST),
    NORTH_NORTH_WEST(NORTH, NORTH_WEST),
    NORTH_NORTH_EAST(NORTH, NORTH_EAST),
    EAST_NORTH_EAST(EAST, NORTH_EAST),
    EAST_SOUTH_EAST(EAST, SOUTH_EAST),
    SOUTH_SOUTH_EAST(SOUTH, SOUTH_EAST),
    SOUTH_SOUTH_WEST(SOUTH, SOUTH_WEST),
    WEST_SOUTH_WEST(WEST, SOUTH_WEST),
    SELF(0, 0, 0);

    private final int modX;
    private final int modY;
    private final int modZ;

    BlockFace(int modX, int modY, int modZ) {
        this.modX = modX;
        this.modY = modY;
        this.modZ = modZ;
    }

    BlockFace(BlockFace face1, BlockFace face2) {
        this.modX = face1.getModX() + face2.getModX();
        this.modY = face1.getModY() + face2.getModY();
        this.modZ = face1.getModZ() + face2.getModZ();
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

    public BlockFace getOppositeFace() {
        switch (this) {
        case NORTH: return SOUTH;
        case SOUTH: return NORTH;
        case EAST: return WEST;
        case WEST: return EAST;
        case UP: return DOWN;
        case DOWN: return UP;
        case NORTH_EAST: return SOUTH_WEST;
        case NORTH_WEST: return SOUTH_EAST;
        case SOUTH_EAST: return NORTH_WEST;
        case SOUTH_WEST: return NORTH_EAST;
        case WEST_NORTH_WEST: return EAST_SOUTH_EAST;
        case NORTH_NORTH_WEST: return SOUTH_SOUTH_EAST;
        case NORTH_NORTH_EAST: return SOUTH_SOUTH_WEST;
        case EAST_NORTH_EAST: return WEST_SOUTH_WEST;
        case EAST_SOUTH_EAST: return WEST_NORTH_WEST;
        case SOUTH_SOUTH_EAST: return NORTH_NORTH_WEST;
        case SOUTH_SOUTH_WEST: return NORTH_NORTH_EAST;
        case WEST_SOUTH_WEST: return EAST_NORTH_EAST;
        default: return SELF;
        }
    }
}
