/*
 * Flags a single MOVE update that rises more than one block, using the Y positions stored on the
 * user's movement helper rather than those on the event. Jump boost lowers the measured rise by
 * 0.1 for each level reported by MovementUtils. Recent teleports, slime bounces, TNT velocity,
 * creative mode, nearby pistons, vehicles, recent velocity and allowed flight skip the test. No
 * counter is kept, so one such move is enough to flag.
 */
package me.torlefen.anticheat.checks.movement.flight;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.Target;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.potion.PotionEffectType;

public class FlightF extends Check {

    public FlightF() {
        super(true, "Flight", "F", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @Target
    public void onMove(PlayerUpdateEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user == null || e.getEventType() != PlayerUpdateEvent.EventType.MOVE) {
            return;
        }

        double yspeed = user.movementHelper.to.getY() - user.movementHelper.from.getY();

        if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000 || user.movementHelper.isHasBouncedOnSlime()
                || TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 3000) {
            return;
        }

        if (TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 2000) {
            return;
        }

        if (user.player.hasPotionEffect(PotionEffectType.JUMP)) {
            // Example: a rise of 1.15 with a level of 2 becomes 1.15 - 0.2 = 0.95, which does not
            // flag.
            yspeed -= MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.JUMP) * 0.1;
        }

        if (!user.player.getGameMode().equals(GameMode.CREATIVE) && !BlockUtils.isNearPiston(user.player)
                && TimeUtils.elapsed(user.miscHelper.lastVelocity) > 750L && !user.player.isInsideVehicle()
                && !user.player.getAllowFlight()) {
            // The comparison is strict, so a rise of exactly 1.0 does not flag.
            if (yspeed > 1.0) {
                flag(user.player);
            }
        }
    }
}
