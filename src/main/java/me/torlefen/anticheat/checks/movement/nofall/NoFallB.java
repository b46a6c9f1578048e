/*
 * Flags a single fast downward move made while the movement helper says the player is off the
 * ground and has spent fewer than 7 ticks in the air. There is no counter, so one matching move
 * flags at once.
 */
package me.torlefen.anticheat.checks.movement.nofall;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.MovementUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoFallB extends Check {

    public NoFallB() {
        super(true, "NoFall", "B", CheckType.MOVEMENT);
        setBanVL(5);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {

        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user != null) {
            if (e.getTo().getY() < e.getFrom().getY()) {
                Player p = e.getPlayer();
                // Takes the distance between the vertical parts of the from and to positions, as
                // computed by MovementUtils.
                double fallSpeed = MovementUtils.offset(MovementUtils.getVerticalVector(e.getFrom().toVector()), MovementUtils.getVerticalVector(e.getTo().toVector()));

                if (!user.movementHelper.onGround) {
                    // All three conditions must hold: helper says airborne, airTicks below 7, and
                    // fallSpeed of at least 5.
                    if (user.movementHelper.airTicks < 7) {
                        if (fallSpeed >= 5) {
                            flag(p);
                        }
                    }
                }
            }
        }
    }
}
