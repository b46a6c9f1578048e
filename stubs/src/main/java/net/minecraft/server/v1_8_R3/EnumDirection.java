// Stand-in for Minecraft 1.8.8's EnumDirection: the block face enum (toString() gives the lower-case name).
package net.minecraft.server.v1_8_R3;

/**
 * Block faces.
 */
public enum EnumDirection {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
