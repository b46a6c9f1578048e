package me.torlefen.anticheat.util;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Distance and number helpers. They only read the world, as they also run off the main thread.
 */
public class MathUtil {

    /**
     * How many blocks the ground scan goes down; MovementHelper calls it every millisecond.
     */
    private static final int GROUND_SCAN = 16;

    /**
     * Height of the feet above the top of the first solid block below, 0 when the feet block is
     * solid itself. With no solid block within 16 blocks, or only the void below, the result is
     * over 16.
     */
    public static double getDistanceToGround(Player player) {
        Location location = player.getLocation();
        Block block = location.getBlock();
        for (int i = 0; i <= GROUND_SCAN && block.getY() >= 0; i++) {
            if (block.getType().isSolid()) {
                return Math.max(0.0, location.getY() - (block.getY() + 1));
            }
            block = block.getRelative(BlockFace.DOWN);
        }
        return Math.max(location.getY() - block.getY(), GROUND_SCAN + 1.0);
    }

    /**
     * Distance on the X/Z plane; Y is ignored.
     */
    public static double getHorizontalDistance(Location from, Location to) {
        double dx = to.getX() - from.getX();
        double dz = to.getZ() - from.getZ();
        return Math.sqrt(dx * dx + dz * dz);
    }

    public static double getDistance3D(Location from, Location to) {
        return from.distance(to);
    }

    /**
     * The logistic function 1 / (1 + e^-x).
     */
    public static double sigmoid(double x) {
        return 1.0 / (1.0 + Math.exp(-x));
    }

    /**
     * (value - min) / (max - min); infinite or NaN when max equals min.
     */
    public static double normalize(double value, double min, double max) {
        return (value - min) / (max - min);
    }

    /**
     * Rounds to the nearest whole number.
     */
    public static double round(double value) {
        return Math.round(value);
    }

    /**
     * True when the attacker's look ray, from the eyes forward, passes within range blocks of the
     * middle of the target's body.
     */
    public static boolean isInLineOfSight(Player attacker, Player target, double range) {
        Location eye = attacker.getEyeLocation();
        Vector direction = eye.getDirection().normalize();
        Vector toTarget = target.getLocation().toVector().add(new Vector(0, 0.9, 0)).subtract(eye.toVector());
        double along = Math.max(0.0, toTarget.dot(direction));
        return toTarget.subtract(direction.multiply(along)).length() <= range;
    }
}
