/*
 * Flags a player whose pitch jumps more than 75 degrees in one move while under 18 health and
 * within 250 ms of the last recorded velocity, counting repeats in the shared
 * combatHelper.autopotVerbose field.
 */
package me.torlefen.anticheat.checks.combat.autopot;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class AutoPotA extends Check {

    public AutoPotA() {
        super(true, "AutoPot", "A", CheckType.COMBAT);
        this.setBanVL(5);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if(user != null) {
            float pitchChange = Math.abs(e.getTo().getPitch() - e.getFrom().getPitch());
            // The counter grows only when the earlier conditions pass, because && stops early;
            // counting from zero, the fourth qualifying move flags (old value 3 > 2), and the
            // counter then resets.
            if((pitchChange > 75 || pitchChange < -75) && (e.getPlayer().getHealth() < 18 && TimeUtils.elapsed(user.miscHelper.lastVelocity) < 250 && user.combatHelper.autopotVerbose++ > 2)) {
                flag(user.player);
                user.combatHelper.autopotVerbose = 0;
            }
        }
    }
}
