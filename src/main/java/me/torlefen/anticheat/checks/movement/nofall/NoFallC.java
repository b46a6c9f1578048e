/*
 * Counts level or rising moves that cross into a new block column. The count is kept on the user's
 * movement helper and reset by any downward move or exempt player. Once at least five such moves
 * have built up and the helper reports the player on the ground, a fall distance above 5 flags.
 */
package me.torlefen.anticheat.checks.movement.nofall;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.MovementUtils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoFallC extends Check {

    public NoFallC() {
        super(true, "NoFall", "C", CheckType.MOVEMENT);
        setBanVL(5);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {

        Player p = e.getPlayer();
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user != null) {
            // Any downward move, or a player excused by isExempt, resets the move counter so only
            // level or rising movement accumulates.
            if (e.getTo().getY() < e.getFrom().getY() || MovementUtils.isExempt(p)) {
                user.movementHelper.setNoFallC_MoveTicks(0);
                return;
            }

            boolean onGround = user.movementHelper.onGround;
            Location from = e.getFrom();
            Location to = e.getTo();
            // Flooring X and Z gives the block column the player starts the move in.
            double x = Math.floor(from.getX());
            double z = Math.floor(from.getZ());

            // Only moves that change the block column count, so moves inside one column leave the
            // counter as it is.
            if (Math.floor(to.getX()) != x || Math.floor(to.getZ()) != z) {
                user.movementHelper.setNoFallC_MoveTicks(user.movementHelper.getNoFallC_MoveTicks() + 1);

                // For example, five column changes with no descent in between bring the counter to
                // 5. The counter is not reset after a flag, so every later column change can flag
                // again while onGround holds and fall distance stays above 5.
                if (user.movementHelper.getNoFallC_MoveTicks() >= 5 && onGround) {
                    if (p.getFallDistance() > 5.0f) {
                        flag(p);
                    }
                }
            }
        }

    }
}
