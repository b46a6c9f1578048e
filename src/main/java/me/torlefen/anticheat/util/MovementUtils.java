package me.torlefen.anticheat.util;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Movement helpers: potion levels, vector parts and exemptions.
 */
public class MovementUtils {

    /**
     * Horizontal distance of a move (note: to first). The player is not used.
     */
    public static double getHorizontalDistanceSpeed(Location to, Location from, Player player) {
        return MathUtil.getHorizontalDistance(from, to);
    }

    /**
     * The effect's level (amplifier + 1), or 0 when the player does not have it.
     */
    public static int getPotionEffectLevel(Player player, PotionEffectType type) {
        for (PotionEffect effect : player.getActivePotionEffects()) {
            if (effect.getType().equals(type)) {
                return effect.getAmplifier() + 1;
            }
        }
        return 0;
    }

    /**
     * Length of the difference of two vectors.
     */
    public static double offset(Vector a, Vector b) {
        return a.clone().subtract(b).length();
    }

    /**
     * A copy with Y set to 0.
     */
    public static Vector getHorizontalVector(Vector vector) {
        return vector.clone().setY(0);
    }

    /**
     * A copy with X and Z set to 0.
     */
    public static Vector getVerticalVector(Vector vector) {
        return new Vector(0, vector.getY(), 0);
    }

    /**
     * True when the block and every block next to it (one block each way, diagonals included)
     * is air.
     */
    public static boolean airAround(Block block) {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (block.getRelative(x, y, z).getType() != Material.AIR) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * True for players whose fall distance can legitimately stay high: allowed to fly, creative,
     * in a vehicle, or near liquid, webs or climbable blocks.
     */
    public static boolean isExempt(Player player) {
        return player.getAllowFlight() || player.getGameMode() == GameMode.CREATIVE || player.isInsideVehicle()
                || BlockUtils.isNearLiquid(player) || BlockUtils.isNearWeb(player)
                || BlockUtils.isClimbableBlock(player.getLocation().getBlock());
    }
}
