/*
 * Listens to the Bukkit move event and flags vertical steps too small to print as plain decimals.
 * Double.toString uses scientific notation, with an "E", for magnitudes below 0.001, so a change
 * of 0.0005 prints as 5.0E-4. Recent velocity, teleports, ground contact, allowed flight, nearby
 * liquid and creative mode skip the move. The result of flyVerboseD.flag(3, 1000) decides whether
 * to flag.
 */
package me.torlefen.anticheat.checks.movement.flight;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class FlightD extends Check {

    public FlightD() {
        super(true, "Flight", "D", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        // Any exception thrown inside is caught and discarded, so that move simply goes unchecked.
        try {
            User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
            if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L) {
                return;
            }

            if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000) {
                return;
            }

            if (user == null || user.movementHelper.onGround || e.getPlayer().getAllowFlight()
                    || BlockUtils.isNearLiquid(user.player) || e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                return;
            }

            // An exact zero prints as 0.0 and is not counted.
            if (String.valueOf(Math.abs(e.getTo().getY() - e.getFrom().getY())).contains("E")) {
                if (user.movementHelper.flyVerboseD.flag(3, 1000)) {
                    flag(user.player);
                }
            }
        } catch (Exception e1) {
        }
    }
}
