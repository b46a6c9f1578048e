/*
 * Flags airborne horizontal movement that does not slow down the way friction should between two
 * air moves. Each evaluated move stores its squared horizontal distance and ground state in the
 * movement helper, and the next move compares against them. A moving counter has to build up
 * before the check flags. Moves skipped by the early returns leave the stored values untouched, so
 * the next evaluated move compares against an older move.
 */
package me.torlefen.anticheat.checks.movement.speednew;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedA extends Check {
    public SpeedA() {
        super(true,"Speed","A",CheckType.MOVEMENT);
        setBanVL(10);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null && !user.isLagging()) {
            if (user.player.getAllowFlight() || TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750) return;
            if (user.player.getGameMode().equals(GameMode.CREATIVE)) return;
            if (BlockUtils.isNearLiquid(user.player)) return;
            if (user.player.isInsideVehicle()) return;
            if(BlockUtils.isClimbableBlock(user.player.getLocation().getBlock())) return;
            if (user.player.hasPotionEffect(PotionEffectType.JUMP)) return;
            for (Entity ent : user.player.getNearbyEntities(3, 3, 3)) {
                // Boats are detected by matching the entity's string form against "CraftBoat".
                if (ent.toString().equalsIgnoreCase("CraftBoat")) {
                    return;
                }
            }
            Location from = user.movementHelper.from;
            Location to = user.movementHelper.to;
            double distX = to.getX() - from.getX();
            double distZ = to.getZ() - from.getZ();
            // Squared distance. No square root is taken, so dist and lastDist are both in squared
            // blocks.
            double dist = distX * distX + distZ * distZ;

            double lastDist = user.movementHelper.lastDist;
            user.movementHelper.lastDist = dist;

            boolean onGround = user.movementHelper.onGround;
            boolean lastOnGround = user.movementHelper.lastOnGround;
            user.movementHelper.lastOnGround = onGround;
            float friction = 0.91f;
            double shiftLastDist = lastDist * friction;
            double equalness = dist - shiftLastDist;
            // Example: lastDist 0.1 and dist 0.1 give 0.1 - 0.091 = 0.009, and 0.009 * 138 is
            // about 1.24. That is at or above 1.04, so the move counts. The limit works out to a
            // gap of about 0.0075 between dist and the decayed lastDist.
            double shiftedEqualness = equalness * 138.0;


            if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750) return;

            // Counts only when both this move and the previous one are in the air and the height
            // changed.
            if (!onGround && !lastOnGround && e.getTo().getY() != e.getFrom().getY()){
                if (shiftedEqualness >= 1.04) {
                    // The check uses post-increment, so it flags on hits where the counter was
                    // already above 8. Starting from zero, that is the tenth hit without decay,
                    // and every later hit while the counter stays high.
                    if (user.movementHelper.speedBVerbose++ > 8) flag(user.player);
                } else {
                    user.movementHelper.speedBVerbose -= user.movementHelper
                            .speedBVerbose > 0 ? 1 : 0;
                }
            }
        }
    }
}
