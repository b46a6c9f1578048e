/*
 * Flags a player moving horizontally by at least 0.09 per move while the feet block is still water
 * but the point 0.1 above the from location is not. It uses JesusA's exemptions plus nearby
 * fences. A per-user counter rises on fast moves and decays on slow ones.
 */
package me.torlefen.anticheat.checks.movement.jesus;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.PlayerUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class JesusB extends Check {
    public JesusB() {
        super(true, "Jesus", "B", CheckType.MOVEMENT);
        setExperimental(true);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null) {
            return;
        }
        if (!user.player.getGameMode().equals(GameMode.CREATIVE) && !user.player.getAllowFlight() && !BlockUtils.isNearFence(user.player) && !BlockUtils.isNearDoor(user.player) && TimeUtils.elapsed(user.miscHelper.lastVelocity) >= 750L) {
            if(BlockUtils.isNearLilyPad(user.player) || BlockUtils.isNearCarpet(user.player)) return;
            // clone so the event's own "from" location is not shifted
            if (user.player.getLocation().getBlock().getType() != Material.STATIONARY_WATER || !PlayerUtils.isHoveringOverWater(user.player.getLocation()) || e.getFrom().clone().add(0, 0.1, 0).getBlock().getType() == Material.STATIONARY_WATER) {
                return;
            }
            // Offset between the horizontal vectors of to and from, with Y dropped before
            // comparing.
            double speed = MovementUtils.offset(MovementUtils.getHorizontalVector(e.getTo().toVector()), MovementUtils.getHorizontalVector(e.getFrom().toVector()));
            if (speed >= 0.09) {
                // The value is compared before the increment, so from zero the 7th fast move
                // flags; the counter then resets to zero.
                if (user.movementHelper.jesusBVerbose++ > 5) {
                    flag(user.player);
                    user.movementHelper.jesusBVerbose = 0;
                }
            } else
                user.movementHelper.jesusBVerbose -= (user.movementHelper.jesusBVerbose > 0 ? 1 : 0);
        }
    }
}
