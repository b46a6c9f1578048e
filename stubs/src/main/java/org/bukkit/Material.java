// Stand-in for the Bukkit API (org.bukkit.Material): the materials the plug-in, its tests and the stand-in name.
package org.bukkit;

/**
 * Materials with their legacy ids (below 256 a block, else an item); a block is solid unless marked otherwise.
 */
public enum Material {
    AIR(0, false), STONE(1), WATER(8, false), STATIONARY_WATER(9, false), LAVA(10, false), STATIONARY_LAVA(11, false),
    SPONGE(19), BED_BLOCK(26), POWERED_RAIL(27, false), DETECTOR_RAIL(28, false), PISTON_STICKY_BASE(29),
    WEB(30, false), PISTON_BASE(33), PISTON_EXTENSION(34), PISTON_MOVING_PIECE(36, false), STEP(44), WOOD_STAIRS(53),
    CHEST(54), REDSTONE_WIRE(55, false), SIGN_POST(63), WOODEN_DOOR(64), LADDER(65, false), RAILS(66, false),
    COBBLESTONE_STAIRS(67), WALL_SIGN(68), STONE_PLATE(70), IRON_DOOR_BLOCK(71), WOOD_PLATE(72),
    STONE_BUTTON(77, false), SNOW(78, false), ICE(79), CACTUS(81), FENCE(85), SOUL_SAND(88), CAKE_BLOCK(92),
    DIODE_BLOCK_OFF(93, false), DIODE_BLOCK_ON(94, false), TRAP_DOOR(96), IRON_FENCE(101), THIN_GLASS(102),
    VINE(106, false), FENCE_GATE(107), SMOOTH_STAIRS(109), WATER_LILY(111, false), NETHER_BRICK_STAIRS(114),
    ENCHANTMENT_TABLE(116), BREWING_STAND(117), ENDER_PORTAL_FRAME(120), WOOD_STEP(126), SANDSTONE_STAIRS(128),
    ENDER_CHEST(130), SPRUCE_WOOD_STAIRS(134), BIRCH_WOOD_STAIRS(135), JUNGLE_WOOD_STAIRS(136), COBBLE_WALL(139),
    FLOWER_POT(140, false), SKULL(144, false), ANVIL(145), TRAPPED_CHEST(146), GOLD_PLATE(147), IRON_PLATE(148),
    REDSTONE_COMPARATOR_OFF(149, false), REDSTONE_COMPARATOR_ON(150, false), DAYLIGHT_DETECTOR(151), QUARTZ_STAIRS(156),
    ACTIVATOR_RAIL(157, false), STAINED_GLASS_PANE(160), ACACIA_STAIRS(163), DARK_OAK_STAIRS(164), SLIME_BLOCK(165),
    IRON_TRAPDOOR(167), CARPET(171, false), PACKED_ICE(174), STANDING_BANNER(176), WALL_BANNER(177),
    DAYLIGHT_DETECTOR_INVERTED(178), RED_SANDSTONE_STAIRS(180), STONE_SLAB2(182), SPRUCE_DOOR(193), BIRCH_DOOR(194),
    JUNGLE_DOOR(195), ACACIA_DOOR(196), DARK_OAK_DOOR(197), BOW(261), SIGN(323), WOOD_DOOR(324), IRON_DOOR(330),
    REDSTONE(331), BED(355), REDSTONE_COMPARATOR(404), BANNER(425);

    private final int id;
    private final boolean solid;

    Material(int id) {
        this(id, true);
    }

    Material(int id, boolean solid) {
        this.id = id;
        this.solid = solid;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    public boolean isBlock() {
        return id < 256;
    }

    public boolean isSolid() {
        return solid && isBlock();
    }

    /** The material with that legacy id, or null. */
    @Deprecated
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id)
                return material;
        }
        return null;
    }
}
