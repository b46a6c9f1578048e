/*
 * Flags a player who has fallen more than one block while the server's ground state and the
 * movement helper's disagree. A counter on the helper builds up over repeated mismatches.
 */
package me.torlefen.anticheat.checks.movement.nofall;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoFallE extends Check {

    public NoFallE() {
        super(true, "NoFall", "E", CheckType.MOVEMENT);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {

        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user != null) {

            // Moves with Y of 255 or more, or 0 or less, are skipped.
            if (user.player.getLocation().getY() >= 255) {
                return;
            }

            if (user.player.getLocation().getY() <= 0) {
                return;
            }

            // With a fall distance of 1 or less the counter is left untouched, neither raised nor
            // lowered.
            if (user.player.getFallDistance() > 1.0f) {
                if(e.getPlayer().isOnGround() != user.movementHelper.onGround) {
                    // The flag comes once the value before the increment is above 4, so from zero
                    // the sixth mismatch flags.
                    if (user.movementHelper.nofallETicks++ > 4) {
                        flag(user.player);
                    }
                } else
                    user.movementHelper.nofallETicks -= user.movementHelper.nofallETicks > 0 ? 1 : 0;
            }

        }
    }
}
