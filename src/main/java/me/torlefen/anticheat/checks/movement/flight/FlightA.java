/*
 * Flags a player who keeps gaining height while airborne. On each MOVE update the check requires
 * no ground contact, more than seven air ticks, a destination Y above the origin and no velocity
 * in the last 850 ms. It also skips liquid, slime bounces, climbable blocks, creative mode and
 * allowed flight. Moves that match raise a per-user counter, which flags and resets once it passes
 * eight. Other moves lower it by one, and placing a block clears it.
 */
package me.torlefen.anticheat.checks.movement.flight;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.Target;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.potion.PotionEffectType;

public class FlightA extends Check {

    public static boolean killswitch = false;

    public FlightA() {
        super(true, "Flight", "A", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @Target
    public void onMove(PlayerUpdateEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user == null || e.getEventType() != PlayerUpdateEvent.EventType.MOVE) {
            return;
        }

        if (!BlockUtils.isNearLiquid(user.player)
                && !user.movementHelper.isHasBouncedOnSlime()
                && !BlockUtils.isClimbableBlock(e.getPlayer().getLocation().getBlock())
                && !BlockUtils.isLiquid(e.getPlayer().getLocation().getBlock())
                && !user.player.getGameMode().equals(GameMode.CREATIVE)
                && !user.player.getAllowFlight() && !user.movementHelper.onGround
                && user.movementHelper.getGroundTicks() < 1
                && user.movementHelper.getAirTicks() > 7
                && e.getTo().getY() > e.getFrom().getY()
                && TimeUtils.elapsed(user.miscHelper.lastVelocity) > 850L) {

            // These exemptions return before the counter is touched, so they neither raise it nor
            // lower it.
            if (user.player.hasPotionEffect(PotionEffectType.JUMP) || BlockUtils.isNearWeb(user.player)
                    || TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 3000) {
                return;
            }

            if (TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 2000) {
                return;
            }

            // If any entity within three blocks has a string form equal to "CraftBoat", ignoring
            // case, the move is skipped.
            for (Entity ent : user.player.getNearbyEntities(3, 3, 3)) {
                if (ent.toString().equalsIgnoreCase("CraftBoat")) {
                    return;
                }
            }

            // This is a post-increment, so counting from zero the tenth matching move in a row
            // sees 9 > 8 and flags.
            if (user.movementHelper.flyAVerbose++ > 8) {
                flag(user.player);
                user.movementHelper.flyAVerbose = 0;
            }
        } else {
            // Lowers the counter by one on each move that does not match, never going below zero.
            user.movementHelper.flyAVerbose -= user.movementHelper.flyAVerbose > 0 ? 1 : 0;
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        // Clearing the counter on placement means that rising moves made before a block is placed
        // never count toward a flag.
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            user.movementHelper.flyAVerbose = 0;
        }
    }
}
