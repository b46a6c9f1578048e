/*
 * On each entity-use packet event, steps one block out from the attacker's eye along the view
 * direction and inspects the block there. If the target is at least 2.2 blocks away and that block
 * is solid, the attack is flagged as going through a wall. Partial, thin, passable and interactive
 * blocks are excluded so that their hitboxes do not cause flags. wallhitTicks on combatHelper
 * serves only as the loop counter.
 */
package me.torlefen.anticheat.checks.combat.wallhit;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.util.Vector;

public class WallHitA extends Check {

    public WallHitA() {
        super(true, "WallHit","A", CheckType.COMBAT);
    }

    @EventHandler
    public void onAttack(CheckEvent e) {
        User user = e.getUser();
        Player attacked = e.getAttacked();

        if (user == null || e.getType() != PacketManager.Type.USE_ENTITY) {
            return;
        }
        // getDirection is a unit vector, and normalize keeps it one block long.
        final Location loc = e.getPlayer().getEyeLocation();
        final Vector v = loc.getDirection().normalize();
        user.combatHelper.wallhitTicks = 1;
        // Starting at 1 with the bound at 1, the body runs exactly once, so loc ends one block
        // ahead of the eye. The counter is left at 2.
        while (user.combatHelper.wallhitTicks <= 1) {
            loc.add(v);
            ++user.combatHelper.wallhitTicks;
        }

        // Distance is feet to feet. Closer targets are never checked, since the probed block may
        // lie beyond them.
        double distance = user.player.getLocation().distance(attacked.getLocation());

        if (distance < 2.2) {
            return;
        }

        final Block targetedBlock = loc.getBlock();

        // These materials are compared only when the isOneDotEight flag is set.
        if (Anticheat.isOneDotEight) {
            if (targetedBlock.getType() == Material.RED_SANDSTONE_STAIRS
                    || targetedBlock.getType() == Material.DAYLIGHT_DETECTOR_INVERTED
                    || targetedBlock.getType() == Material.IRON_TRAPDOOR
                    || targetedBlock.getType() == Material.DARK_OAK_DOOR
                    || targetedBlock.getType() == Material.ACACIA_DOOR
                    || targetedBlock.getType() == Material.BIRCH_DOOR
                    || targetedBlock.getType() == Material.JUNGLE_DOOR
                    || targetedBlock.getType() == Material.SPRUCE_DOOR
                    || targetedBlock.getType() == Material.BANNER
                    || targetedBlock.getType() == Material.STANDING_BANNER
                    || targetedBlock.getType() == Material.WALL_BANNER) {
                return;
            }
        }

        // These blocks do not fill a full cube or are liquid or interactive, so hitting past them
        // returns without a flag.
        if (targetedBlock.getType() == Material.STONE_PLATE || targetedBlock.getType() == Material.GOLD_PLATE
                || targetedBlock.getType() == Material.IRON_PLATE || targetedBlock.getType() == Material.WOOD_PLATE ||
                targetedBlock.getType() == Material.RAILS || targetedBlock.getType() == Material.ACTIVATOR_RAIL ||
                targetedBlock.getType() == Material.DETECTOR_RAIL || targetedBlock.getType() == Material.POWERED_RAIL
                || targetedBlock.getType() == Material.SIGN
                || targetedBlock.getType() == Material.SIGN_POST
                || targetedBlock.getType() == Material.WALL_SIGN
                || targetedBlock.getType() == Material.IRON_FENCE
                || targetedBlock.getType() == Material.STAINED_GLASS_PANE
                || targetedBlock.getType() == Material.THIN_GLASS
                || targetedBlock.getType() == Material.RAILS
                || targetedBlock.getType() == Material.STONE_BUTTON
                || targetedBlock.getType() == Material.REDSTONE_WIRE
                || targetedBlock.getType() == Material.DAYLIGHT_DETECTOR
                || targetedBlock.getType() == Material.REDSTONE
                || targetedBlock.getType() == Material.REDSTONE_COMPARATOR
                || targetedBlock.getType() == Material.COBBLE_WALL
                || targetedBlock.getType().getId() == 44
                || targetedBlock.getType() == Material.ANVIL
                || targetedBlock.isLiquid()
                || targetedBlock.getType() == Material.FENCE_GATE
                || targetedBlock.getType() == Material.FENCE
                || targetedBlock.getType() == Material.ENDER_PORTAL_FRAME
                || targetedBlock.getType() == Material.LADDER
                || targetedBlock.getType() == Material.VINE
                || targetedBlock.getType() == Material.SNOW
                || targetedBlock.getType() == Material.FLOWER_POT
                || targetedBlock.getType() == Material.ACACIA_STAIRS
                || targetedBlock.getType() == Material.SANDSTONE_STAIRS
                || targetedBlock.getType() == Material.SMOOTH_STAIRS
                || targetedBlock.getType() == Material.SPRUCE_WOOD_STAIRS
                || targetedBlock.getType() == Material.BIRCH_WOOD_STAIRS
                || targetedBlock.getType() == Material.COBBLESTONE_STAIRS
                || targetedBlock.getType() == Material.DARK_OAK_STAIRS
                || targetedBlock.getType() == Material.JUNGLE_WOOD_STAIRS
                || targetedBlock.getType() == Material.NETHER_BRICK_STAIRS
                || targetedBlock.getType() == Material.QUARTZ_STAIRS
                || targetedBlock.getType() == Material.WOOD_STAIRS
                || targetedBlock.getType() == Material.CHEST
                || targetedBlock.getType() == Material.WEB
                || targetedBlock.getType() == Material.TRAPPED_CHEST
                || targetedBlock.getType() == Material.ENDER_CHEST
                || targetedBlock.getType() == Material.BED

                || targetedBlock.getType() == Material.BED_BLOCK
                || targetedBlock.getType() == Material.WOODEN_DOOR
                || targetedBlock.getType() == Material.IRON_DOOR
                || targetedBlock.getType() == Material.WOOD_DOOR
                || targetedBlock.getType() == Material.TRAP_DOOR
                || targetedBlock.getType() == Material.IRON_DOOR_BLOCK) {
            return;
        }

        // Only a solid, non-air block that no exclusion above matched reaches this flag.
        if (targetedBlock.getType() != Material.AIR && targetedBlock.getType().isBlock() && targetedBlock.getType().isSolid()) {
            flag(user.player);
            return;
        }
    }
}
