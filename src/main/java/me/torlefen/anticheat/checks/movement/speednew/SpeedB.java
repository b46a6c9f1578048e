/*
 * Flags grounded, level movement that stays above 0.29 blocks per move across several moves.
 * Allowances are subtracted for speed effect levels 1 and 2, and higher levels skip the check. A
 * per-user counter rises on suspicious moves and decays by one on other moves.
 */
package me.torlefen.anticheat.checks.movement.speednew;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedB extends Check {
    public SpeedB() {
        super(true,"Speed","B",CheckType.MOVEMENT);
        setBanVL(10);
    }


    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null)
            return;
        double speed = MovementUtils.getHorizontalDistanceSpeed(e.getTo(),e.getFrom(), user.player);
        if (MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) > 2) return;
        if (user.player.isInsideVehicle()) return;
        if (BlockUtils.isNearPiston(user.player)) return;
        if (TimeUtils.elapsed(user.miscHelper.lastVelocity) >= 750 && !user.player.getAllowFlight() && user.movementHelper.getAboveBlockTicks() <= 0){
            // Level 1 removes 0.0567 and level 2 removes 0.1230, so the limit is about 0.3467 at
            // level 1 and about 0.413 at level 2.
            if (MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 1) speed -= 0.0567;
            if (MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 2) speed -= 0.1230;
            if (user.movementHelper.getAboveBlockTicks() > 0) return;
            // Requires no air ticks, no ice ticks, more than 10 ground ticks, equal Y for from and
            // to, and no slab at the player's block.
            if (user != null && e.getTo().getY() == e.getFrom().getY() && user.movementHelper.getAirTicks() < 1 && user.movementHelper.onGround && user.movementHelper.getIceTicks() < 1 && !(user.movementHelper.groundTicks == 0) && BlockUtils.isSlab(user.player.getLocation().getBlock()) == false
                    && speed > 0.29 && (user.movementHelper.onGround && user.movementHelper.groundTicks > 10) ) {
                // The check uses post-increment, so it flags when the counter was above 5 before
                // the hit. Starting from zero, that is the seventh hit without decay.
                if (user.movementHelper.speedCVerbose++ > 5) flag(user.player);
            } else {
                user.movementHelper.speedCVerbose -= user.movementHelper.speedCVerbose > 0 ? 1 :0;
            }

        }

    }
}
