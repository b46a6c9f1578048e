/*
 * Flags a move whose horizontal distance exceeds a state-based limit. It follows the same scheme
 * as SpeedC with a higher air base and a longer ground warm-up. Allowances for stairs, ice, a
 * block overhead, half blocks, hills and speed effect are added to the base, and a move over the
 * limit feeds the per-user verbose object through flag(6, 500L).
 */
package me.torlefen.anticheat.checks.movement.speednew;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedF extends Check {

    public SpeedF() {
        super(true, "Speed", "F", CheckType.MOVEMENT);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) return;
            if (user.player.isInsideVehicle()) return;
            if (e.getPlayer().getAllowFlight()) return;
            if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L) return;
            // Nearby slime is skipped only when the server is flagged as 1.8.
            if (Anticheat.isOneDotEight) if (BlockUtils.isNearSlime(user.player)) return;
            // In the air the base is 0.4163 * 0.984^airTicks, capped at 9 ticks (about 0.360). On
            // the ground it is 0.291 after more than 65 ground ticks and 0.375 before that.
            float threshold = (float) (user.movementHelper.airTicks > 0 ? (user.movementHelper.airTicks < 9 ? 0.4163 * Math.pow(0.984, user.movementHelper.airTicks) : 0.4163 * Math.pow(0.984, 9)) : (user.movementHelper.groundTicks > 65 ? 0.291D : 0.375));
            if (BlockUtils.isNearStair(user.player)) { threshold += 0.3; }
            // These three cases cover ice and a block overhead separately: the block alone adds
            // 0.4, ice alone adds 0.2, and both together add 0.9 instead of the sum.
            if (user.movementHelper.getAboveBlockTicks() > 0 && !(user.movementHelper.getIceTicks() > 0)) { threshold += 0.4; }
            if (user.movementHelper.getIceTicks() > 0 && !(user.movementHelper.getAboveBlockTicks() > 0)) { threshold += 0.2; }
            if (user.movementHelper.getIceTicks() > 0 && user.movementHelper.getAboveBlockTicks() > 0) { threshold += 0.9; }
            if (BlockUtils.isNearHalfBlock(user.player)) { threshold += 0.1; }
            if (user.movementHelper.getHillTicks() > 0) { threshold += 0.25; }
            threshold += MovementUtils.getPotionEffectLevel(e.getPlayer(), PotionEffectType.SPEED) * 0.060D;
            final double deltaX = e.getTo().getX() - e.getFrom().getX();
            final double deltaZ = e.getTo().getZ() - e.getFrom().getZ();
            final double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
            // Because of short-circuit evaluation, the verbose object is only called for moves
            // over the limit. Example: a long grounded run near stairs with nothing else gives a
            // limit of 0.291 + 0.3 = 0.591.
            if (horizontalDistance > threshold && user.movementHelper.speedFVerbose2.flag(6, 500L)) flag(user.player);
        }
    }

}
