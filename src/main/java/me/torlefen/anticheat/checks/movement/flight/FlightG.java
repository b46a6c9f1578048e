/*
 * Flags a single MOVE update whose horizontal distance exceeds 1.0 after the player has been
 * airborne for more than seven ticks. The distance comes from MovementUtils, using the positions
 * stored on the user's movement helper. Teleports, vehicles, nearby liquid, creative mode, a block
 * overhead, recent velocity, nearby pistons and allowed flight skip the test. No counter is kept,
 * so one such move flags.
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

public class FlightG extends Check {

    public FlightG() {
        super(true, "Flight", "G", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @Target
    public void onMove(PlayerUpdateEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user == null || e.getEventType() != PlayerUpdateEvent.EventType.MOVE) {
            return;
        }

        if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000 || user.player.isInsideVehicle()
                || BlockUtils.isNearLiquid(user.player)) {
            return;
        }

        double speed = MovementUtils.getHorizontalDistanceSpeed(user.movementHelper.to, user.movementHelper.from, user.player);

        if (!user.player.getGameMode().equals(GameMode.CREATIVE) && user.movementHelper.getAboveBlockTicks() < 1
                && TimeUtils.elapsed(user.miscHelper.lastVelocity) > 750L && !BlockUtils.isNearPiston(user.player)
                && user.movementHelper.getAirTicks() > 7 && !user.player.isInsideVehicle() 
                && !user.player.getAllowFlight()) {
            // A single fast airborne move made more than 750 ms after the last velocity flags at
            // once, and the comparison is strict, so exactly 1.0 passes.
            if (speed > 1.0) {
                flag(user.player);
            }
        }
    }
}
