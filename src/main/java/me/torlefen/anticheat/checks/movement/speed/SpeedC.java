/*
 * Flags ground movement on level ground that stays above a horizontal speed of 0.287 after more
 * than ten ground ticks. A fixed allowance for speed effect levels 1 and 2 is subtracted first.
 * Speed above level 2, vehicles, nearby pistons, velocity within 750 ms and permission to fly skip
 * the check. A per-player counter rises on each fast move and otherwise drops by one, never below
 * zero.
 */
package me.torlefen.anticheat.checks.movement.speed;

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

public class SpeedC extends Check {
    public SpeedC() {
        super(true, "Speed", "C", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null) return;
        double speed = MovementUtils.getHorizontalDistanceSpeed(e.getTo(), e.getFrom(), user.player);

        if (!(MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) > 2) &&
            !user.player.isInsideVehicle() && !BlockUtils.isNearPiston(user.player)) {
            if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L
                    || user.player.getAllowFlight()) {
                return;
            }

            // At level 1 the measured speed is lowered before the 0.287 comparison. For example,
            // 0.33 becomes 0.2733 and does not count.
            if (MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 1) {
                speed -= 0.0567;
            }

            if (MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 2) {
                speed -= 0.123;
            }

            // Requires no vertical change, no ice ticks, no slab at the feet and more than 10
            // ground ticks. Jumps and step-ups therefore only lower the counter.
            if (user != null && e.getTo().getY() == e.getFrom().getY() && user.movementHelper.getIceTicks() < 1 && user.movementHelper.groundTicks != 0 && !BlockUtils.isSlab(user.player.getLocation().getBlock())
                    && speed > 0.287 && user.movementHelper.onGround && user.movementHelper.groundTicks > 10) {
                if (user.movementHelper.speedCVerbose++ > 10) {
                    flag(user.player);
                }
            } else {
                user.movementHelper.speedCVerbose -= user.movementHelper.speedCVerbose > 0 ? 1 : 0;
            }
        }
    }
}
