/*
 * Flags a player whose move speed inside a cobweb stays above 0.11 over a run of moves, unless the
 * player is flying.
 */
package me.torlefen.anticheat.checks.movement.irregularmovements;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class IrregularMovementsB extends Check {
    public IrregularMovementsB() {
        super(true, "IrregularMovements", "B", CheckType.MOVEMENT);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null) {
            return;
        }
        if (e.getPlayer().getLocation().getBlock().getType() == Material.WEB && !user.player.isFlying()) {
            if (user.movementHelper.moveSpeed > 0.11) {
                // The value is compared before the increment, so from zero the 12th fast move
                // flags; the reset then requires another 12.
                if (user.movementHelper.irregularMovementBVerbose++ > 10) {
                    flag(user.player);
                    user.movementHelper.irregularMovementBVerbose = 0;
                }
            } else {
                // Decays by one on each slow move in a web, never below zero.
                user.movementHelper.irregularMovementBVerbose -= (user.movementHelper.irregularMovementBVerbose > 0 ? 1 : 0);
            }
        }
    }
}
