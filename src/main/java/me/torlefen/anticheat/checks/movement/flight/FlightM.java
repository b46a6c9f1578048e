/*
 * Counts block-cell changes while the player is airborne and flags on every move where the count
 * already exceeds a limit. Flying, riding a vehicle, being near liquid, allowed flight, creative
 * mode, recent velocity and landing all reset the count to zero. The limit depends on slime
 * bounces, height above ground, jump boost and whether the move descends.
 */
package me.torlefen.anticheat.checks.movement.flight;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.Target;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MathUtil;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.potion.PotionEffectType;

/**
 * Counts the blocks a player crosses while airborne and flags
 * when the count exceeds the allowed limit.
 */
public class FlightM extends Check {

    public FlightM() {
        super(true, "Flight", "M", CheckType.MOVEMENT);
    }

    @Target
    public void onMove(PlayerUpdateEvent e) {
        final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null)
        if (e.getEventType() == PlayerUpdateEvent.EventType.MOVE) {
            // These exemptions zero the count, so a stretch of air movement is always measured
            // from the last exemption or landing.
            if (user.player.isFlying()
                    || user.player.isInsideVehicle()
                    || BlockUtils.isNearLiquid(user.player)
                    || user.player.getAllowFlight()
                    || user.player.getGameMode().equals(GameMode.CREATIVE)
                    || TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750) {
                user.movementHelper.flightMBlocksMoved = 0;
                return;
            }
            // The later checks override earlier ones. Jump boost or a descending move set 25 even
            // after the slime or low-height case chose 20. For example, a player 2 blocks above
            // ground who is rising without jump boost gets 20.
            int max = 8;
            if (user.movementHelper.isHasBouncedOnSlime() || MathUtil.getDistanceToGround(user.player) < 3) {
                max = 20;
            }
            if (user.player.hasPotionEffect(PotionEffectType.JUMP)) {
                max = 25;
            }
            if (e.getTo().getY() < e.getFrom().getY()) {
                max = 25;
            }
            if (!user.movementHelper.onGround) {
                // The limit is tested before this move's crossing is added. There is no extra
                // counter here, so each move over the limit flags on its own.
                if (user.movementHelper.flightMBlocksMoved > max) {
                    flag(user.player);
                }
                // X is compared as floor(from) against floor(to) and Z as floor(to) against
                // floor(from). Either way, any change of cell on either axis adds one.
                double x = Math.floor(e.getFrom().getX());
                double z = Math.floor(e.getTo().getZ());
                if ((Math.floor(e.getTo().getX()) != x) || (Math.floor(e.getFrom().getZ()) != z)) {
                    user.movementHelper.flightMBlocksMoved++;
                }

            } else {
                user.movementHelper.flightMBlocksMoved = 0;
            }
        }
    }
}
