/*
 * Flags a move whose horizontal distance exceeds a limit built from the player's state. The base
 * limit depends on air or ground ticks, and allowances are then added for speed effect, ice, a
 * block overhead, and stairs or slabs. Moves over the limit feed a shared per-user verbose object,
 * and the check flags when that object's flag(15, 500L) returns true.
 */
package me.torlefen.anticheat.checks.movement.speednew;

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

public class SpeedC extends Check {
    public SpeedC() {
        super(true,"Speed","C",CheckType.MOVEMENT);
        setBanVL(10);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null)
            return;
        if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) return;
        if (user.player.isInsideVehicle()) return;
        if (e.getPlayer().getAllowFlight()) return;
        if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750) return;
        if (user != null && !user.isLagging()) {
            //Speed
            final double speed = MathUtil.getHorizontalDistance(e.getFrom(), e.getTo());
            // In the air the base is 0.38 * 0.984^airTicks, capped at 9 ticks. One air tick gives
            // about 0.374, and 9 or more give about 0.329. On the ground the base is 0.291 after
            // more than 10 ground ticks and 0.345 before that.
            float threshold = (float) (user.movementHelper.airTicks > 0 ? (user.movementHelper.airTicks < 9 ? 0.38 * Math.pow(0.984, user.movementHelper.airTicks) : 0.38 * Math.pow(0.984, 9)) : (user.movementHelper.groundTicks > 10 ? 0.291D : 0.345));
            final boolean onIce = user.movementHelper.getIceTicks() > 0;
            final boolean underBlock = user.movementHelper.getAboveBlockTicks() > 0;
            final boolean onStairSlab = user.movementHelper.getStairsSlabsTicks() > 0;
            threshold += MovementUtils.getPotionEffectLevel(e.getPlayer(), PotionEffectType.SPEED) * 0.060D;
            threshold += onIce && !user.movementHelper.onGround ? (underBlock ? 0.5F : 0.2F) : 0.0F;
            threshold += underBlock ? 0.4F : 0.0F;
            // Every move gets at least 0.1 here, and 0.28 on stairs or slabs while on ground.
            // Example: a long grounded run with no effect, ice or block overhead gives a limit of
            // 0.291 + 0.1 = 0.391.
            threshold += onStairSlab && user.movementHelper.onGround ? 0.28F : 0.1F;
            // This ice allowance adds to the airborne-ice allowance above, so an airborne move on
            // ice with a block overhead gains 0.5 + 0.5 + 0.4.
            if (user.movementHelper.getIceTicks() > 0) {
                threshold += 0.5D;
            }
            //Check
            if (speed > threshold) {
                // The verbose object is only consulted for moves that are over the limit.
                if (user.movementHelper.speedDVerbose.flag(15, 500L)) {
                    this.flag(e.getPlayer());
                }
            }
        }

    }
}
