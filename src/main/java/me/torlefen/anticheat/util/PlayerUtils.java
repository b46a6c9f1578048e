package me.torlefen.anticheat.util;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Player position helpers. They only read the world, as they also run off the main thread.
 */
public class PlayerUtils {

    /**
     * Samples a 3 by 3 grid at -0.3, 0 and 0.3 on X and Z, 0.5001 below the location (as
     * SpeedJ.IsNearGround and FlightC.isNearGround do); any block that is not air counts as
     * ground.
     */
    public static boolean isOnGround(Location location) {
        for (double x = -0.3; x <= 0.3; x += 0.3) {
            for (double z = -0.3; z <= 0.3; z += 0.3) {
                if (location.clone().add(x, -0.5001, z).getBlock().getType() != Material.AIR) {
                    return true;
                }
            }
        }
        return false;
    }

    public static double getHorizontalDistance(Location from, Location to) {
        return MathUtil.getHorizontalDistance(from, to);
    }

    /**
     * Height difference of a move, without sign.
     */
    public static double getVerticalDistance(Location from, Location to) {
        return Math.abs(to.getY() - from.getY());
    }

    public static boolean nextToWall(Player player) {
        return BlockUtils.isNearWall(player);
    }

    /**
     * True when the block under the location is water.
     */
    public static boolean isHoveringOverWater(Location location) {
        return isWater(location.clone().subtract(0, 1, 0).getBlock());
    }

    /**
     * True when no solid block is at the block's level or one below it, within one block
     * sideways, so there is no footing next to the water.
     */
    public static boolean cantStandAtWater(Block block) {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 0; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (block.getRelative(x, y, z).getType().isSolid()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static boolean isWater(Block block) {
        return block.getType() == Material.WATER || block.getType() == Material.STATIONARY_WATER;
    }
}
