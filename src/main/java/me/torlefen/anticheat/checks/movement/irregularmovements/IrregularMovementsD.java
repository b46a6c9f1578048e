/*
 * Compares the sneak state tracked from packets with the server's state on each move, and has no
 * counter, so each mismatched event reports.
 */
package me.torlefen.anticheat.checks.movement.irregularmovements;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class IrregularMovementsD extends Check {
    public IrregularMovementsD() {
        super(true, "IrregularMovements", "E", CheckType.MOVEMENT);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null) {
            return;
        }
        // The client's packets say it sneaks while the server has it standing.
        if (user.movementHelper.packetSneaking && !user.player.isSneaking()) {
            // Reports once per move event for as long as the mismatch lasts.
            flag(user.player);
        }
    }
}
