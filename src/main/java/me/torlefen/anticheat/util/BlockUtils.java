package me.torlefen.anticheat.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Block tests by 1.8 material name (names a 1.7 server lacks simply never match). isX(Block) tests
 * that one block; isNearX(Player) tests the blocks within one block of the player's feet block,
 * from the layer under the feet to head height. They only read the world.
 */
public class BlockUtils {

    private static final Set<String> SLABS = names("STEP", "WOOD_STEP", "STONE_SLAB2");
    /**
     * Blocks whose top is not a whole block above their base, slabs included.
     */
    private static final Set<String> HALF_BLOCKS = names("STEP", "WOOD_STEP", "STONE_SLAB2", "SNOW", "CARPET",
            "BED_BLOCK", "CAKE_BLOCK", "DAYLIGHT_DETECTOR", "DAYLIGHT_DETECTOR_INVERTED", "DIODE_BLOCK_OFF",
            "DIODE_BLOCK_ON", "REDSTONE_COMPARATOR_OFF", "REDSTONE_COMPARATOR_ON", "TRAP_DOOR", "IRON_TRAPDOOR",
            "SKULL", "FLOWER_POT", "ENCHANTMENT_TABLE", "ENDER_PORTAL_FRAME", "BREWING_STAND", "SOUL_SAND",
            "CHEST", "TRAPPED_CHEST", "ENDER_CHEST", "WATER_LILY");
    private static final Set<String> LIQUIDS = names("WATER", "STATIONARY_WATER", "LAVA", "STATIONARY_LAVA");
    private static final Set<String> PISTONS = names("PISTON_BASE", "PISTON_STICKY_BASE", "PISTON_EXTENSION",
            "PISTON_MOVING_PIECE");

    public static boolean isNearLiquid(Player player) {
        return isNear(player, BlockUtils::isLiquid);
    }

    public static boolean isNearPiston(Player player) {
        return isNear(player, block -> PISTONS.contains(name(block)));
    }

    public static boolean isNearWeb(Player player) {
        return isNear(player, BlockUtils::isWeb);
    }

    /**
     * A solid block beside the player's feet or head (the player's own column not counted).
     */
    public static boolean isNearWall(Player player) {
        Block feet = player.getLocation().getBlock();
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if ((x != 0 || z != 0) && feet.getRelative(x, y, z).getType().isSolid()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isNearSlime(Player player) {
        return isNear(player, BlockUtils::isSlime);
    }

    public static boolean isNearIce(Player player) {
        return isNear(player, BlockUtils::isIce);
    }

    public static boolean isNearHalfBlock(Player player) {
        return isNear(player, BlockUtils::isHalfBlock);
    }

    public static boolean isNearStair(Player player) {
        return isNear(player, BlockUtils::isStair);
    }

    /**
     * Fences, walls and fence gates.
     */
    public static boolean isNearFence(Player player) {
        return isNear(player, block -> isFence(block) || isFenceGate(block));
    }

    public static boolean isNearCarpet(Player player) {
        return isNear(player, block -> name(block).equals("CARPET"));
    }

    /**
     * Doors of every wood and iron; trapdoors are not doors here.
     */
    public static boolean isNearDoor(Player player) {
        return isNear(player, block -> name(block).contains("DOOR") && !name(block).contains("TRAP"));
    }

    public static boolean isNearLadder(Player player) {
        return isNear(player, block -> name(block).equals("LADDER"));
    }

    public static boolean isNearLilyPad(Player player) {
        return isNear(player, block -> name(block).equals("WATER_LILY"));
    }

    /**
     * Snow layers.
     */
    public static boolean isNearSnow(Player player) {
        return isNear(player, block -> name(block).equals("SNOW"));
    }

    public static boolean isNearAnvil(Player player) {
        return isNear(player, block -> name(block).equals("ANVIL"));
    }

    public static boolean isNearSoulSand(Player player) {
        return isNear(player, BlockUtils::isSoulSand);
    }

    public static boolean isNearTrapDoor(Player player) {
        return isNear(player, block -> name(block).equals("TRAP_DOOR") || name(block).equals("IRON_TRAPDOOR"));
    }

    /**
     * Ladders and vines.
     */
    public static boolean isClimbableBlock(Block block) {
        return name(block).equals("LADDER") || name(block).equals("VINE");
    }

    /**
     * Half slabs (double slabs are full blocks).
     */
    public static boolean isSlab(Block block) {
        return SLABS.contains(name(block));
    }

    public static boolean isLiquid(Block block) {
        return LIQUIDS.contains(name(block));
    }

    public static boolean isWeb(Block block) {
        return name(block).equals("WEB");
    }

    public static boolean isStair(Block block) {
        return name(block).endsWith("_STAIRS");
    }

    public static boolean isIce(Block block) {
        return name(block).equals("ICE") || name(block).equals("PACKED_ICE");
    }

    /**
     * Fences of every wood, nether brick fences, iron bars and cobblestone walls.
     */
    public static boolean isFence(Block block) {
        return name(block).endsWith("FENCE") || name(block).equals("COBBLE_WALL");
    }

    public static boolean isFenceGate(Block block) {
        return name(block).endsWith("FENCE_GATE");
    }

    public static boolean isHalfBlock(Block block) {
        return HALF_BLOCKS.contains(name(block));
    }

    public static boolean isChest(Block block) {
        return name(block).equals("CHEST") || name(block).equals("TRAPPED_CHEST") || name(block).equals("ENDER_CHEST");
    }

    public static boolean isSlime(Block block) {
        return name(block).equals("SLIME_BLOCK");
    }

    public static boolean isSoulSand(Block block) {
        return name(block).equals("SOUL_SAND");
    }

    /**
     * Every block of the cube reaching radius blocks each way from the location's block, air
     * included, in order of X, then Y, then Z, each rising (so the last is the +X +Y +Z corner).
     */
    public static List<Block> getNearbyBlocks(Location location, int radius) {
        List<Block> blocks = new ArrayList<>();
        Block center = location.getBlock();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    blocks.add(center.getRelative(x, y, z));
                }
            }
        }
        return blocks;
    }

    /**
     * Tests the 27 blocks from one below to one above the player's feet block, one block each way
     * sideways.
     */
    private static boolean isNear(Player player, Predicate<Block> test) {
        Block feet = player.getLocation().getBlock();
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (test.test(feet.getRelative(x, y, z))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static String name(Block block) {
        return block.getType().name();
    }

    private static Set<String> names(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }
}
