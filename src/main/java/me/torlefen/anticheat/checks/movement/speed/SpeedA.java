/*
 * Flags a player whose per-move speed, read from movementHelper.moveSpeed, stays above 1 (or above
 * 1.5 near ice) over several moves. Creative players, players allowed to fly and players with a
 * speed effect are skipped. A per-player counter rises on each fast move and falls by one, never
 * below zero, on each normal one.
 */
package me.torlefen.anticheat.checks.movement.speed;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedA extends Check {

    public SpeedA() {
        super(true, "Speed", "A", CheckType.MOVEMENT);
        this.setBanVL(5);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null) return;
        if (!user.player.getGameMode().equals(GameMode.CREATIVE)
                && !user.player.getAllowFlight()
                && !user.player.hasPotionEffect(PotionEffectType.SPEED)) {
            if ((user.movementHelper.moveSpeed > 1
                    && !BlockUtils.isNearIce(user.player))
                    || (user.movementHelper.moveSpeed > 1.5
                    && BlockUtils.isNearIce(user.player))) {

                // The post-increment compares the old value, so the counter must already be 6.
                // Starting from zero, the seventh net fast move flags, and each later one flags
                // again.
                if (user.movementHelper.speedAVerbose++ > 5)
                    flag(user.player);

            } else {
                user.movementHelper.speedAVerbose -= user.movementHelper.speedAVerbose > 0 ? 1 : 0;
            }
        }
    }
}
