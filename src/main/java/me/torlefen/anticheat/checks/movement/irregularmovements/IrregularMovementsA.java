/*
 * Flags a player who moves too fast while on the ground on soul sand. The speed limit is chosen by
 * Speed potion level, and a per-user counter means a single fast move does not report.
 */
package me.torlefen.anticheat.checks.movement.irregularmovements;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MovementUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class IrregularMovementsA extends Check {
    public IrregularMovementsA() {
        super(true, "IrregularMovements", "A", CheckType.MOVEMENT);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null) {
            return;
        }
        if (user.movementHelper.onGround && BlockUtils.isSoulSand(user.player.getLocation().getBlock())) {
            // Limits are 0.162 with no Speed effect, 0.171 at level 1 and 0.224 at level 2; a
            // level above 2 matches none of the three branches, so it never counts as too fast.
            if (
                    (user.movementHelper.moveSpeed > 0.162 && !e.getPlayer().hasPotionEffect(PotionEffectType.SPEED))
                            || (user.movementHelper.moveSpeed > 0.171 && MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 1) // Speed 1
                            || (user.movementHelper.moveSpeed > 0.224 && MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 2) // Speed 2
                    ) {
                // The old value is compared before the increment, so from zero the 12th fast move
                // flags, and each later one flags again because the counter is not reset here.
                if (user.movementHelper.irregularMovementAVerbose++ > 10) {
                    flag(user.player);
                }
            } else {
                // Decays by one on each slow move on soul sand and never goes below zero; the
                // counter does not change off soul sand.
                user.movementHelper.irregularMovementAVerbose -= (user.movementHelper.irregularMovementAVerbose > 0 ? 1 : 0);
            }
        }
    }
}
