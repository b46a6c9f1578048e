/*
 * Builds a horizontal speed limit from air or ground ticks, the speed effect level, and recent
 * contact with ice, a block overhead, or stairs and slabs. A fast move is one whose distance
 * between the event's from and to locations exceeds that limit. Creative players, vehicles,
 * permission to fly, velocity within 750 ms and lagging players are skipped. Whether a fast move
 * actually flags is decided by speedDVerbose.flag(15, 500L).
 */
package me.torlefen.anticheat.checks.movement.speed;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.MathUtil;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedD extends Check {
    public SpeedD() {
        super(true, "Speed", "D", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null)
            return;

        if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE))
            return;

        if (user.player.isInsideVehicle() || e.getPlayer().getAllowFlight()
                || TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L)
            return;

        if (user != null && !user.isLagging()) {

            double speed = MathUtil.getHorizontalDistance(e.getFrom(), e.getTo());

            // In the air the base limit decays as 0.38 * 0.984^airTicks and stops decaying at the
            // ninth tick, at about 0.329; for example, airTicks 3 gives about 0.362. On the ground
            // it is 0.291 after 10 ticks and 0.345 before that.
            float threshold = (float) ((user.movementHelper.airTicks > 0) ? ((user.movementHelper.airTicks < 9) ? (0.38D * Math.pow(0.984D, user.movementHelper.airTicks)) : (0.38D * Math.pow(0.984D, 9.0D))) : ((user.movementHelper.groundTicks > 10) ? 0.291D : 0.345D));

            boolean onIce = (user.movementHelper.getIceTicks() > 0),
                    underBlock = (user.movementHelper.getAboveBlockTicks() > 0),
                    onStairSlab = (user.movementHelper.getStairsSlabsTicks() > 0);

            // Adds 0.06 per speed potion level from getPotionEffectLevel.
            threshold = (float) (threshold + MovementUtils.getPotionEffectLevel(e.getPlayer(), PotionEffectType.SPEED) * 0.06D);
            threshold += (onIce && !user.movementHelper.onGround) ? (underBlock ? 0.5F : 0.2F) : 0.0F;
            threshold += underBlock ? 0.4F : 0.0F;
            // Every move gets at least 0.1 from this step. For example, 20 ground ticks with no
            // effect, ice, overhead block or stairs gives 0.291 + 0.1 = 0.391.
            threshold += (onStairSlab && user.movementHelper.onGround) ? 0.28F : 0.1F;

            // This adds to the airborne ice bonus above, so ice off the ground raises the limit by
            // 0.7, or by 1.0 with a block overhead.
            if (user.movementHelper.getIceTicks() > 0) {
                threshold += .5;
            }

            if (speed > threshold && user.movementHelper.speedDVerbose.flag(15, 500L)) {
                flag(e.getPlayer());
            }
        }
    }
}
