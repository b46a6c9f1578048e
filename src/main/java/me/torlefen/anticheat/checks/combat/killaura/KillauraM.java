/*
 * Scores a player's yaw change on each move made shortly after they attack, and counts how often a
 * sigmoid of the normalized change prints in scientific notation. Each such move raises a per-user
 * verbose counter stored on combatHelper, and every other move lowers it by one. A flag fires only
 * after sustained hits.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.MathUtil;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class KillauraM extends Check {

    public KillauraM() {
        super(true, "Killaura", "M", CheckType.COMBAT);
        this.setExperimental(true);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        // Only moves taken while the elapsed time since lastAttacked is below 250 are scored.
        // Users without a record are skipped.
        if (user == null
                || TimeUtils.elapsed(user.combatHelper.lastAttacked) >= 250) return;

        double diff = Math.abs(e.getTo().getYaw() - e.getFrom().getYaw());
        double sigmoid = MathUtil.sigmoid(MathUtil.normalize(diff, e.getTo().getYaw(), e.getFrom().getYaw()));

        // Double.toString writes an "E" only for magnitudes below 10^-3 or at least 10^7, so only
        // extreme sigmoid results count here.
        if (String.valueOf(sigmoid).contains("E")) {
            // Post-increment compares the old value, so the counter must pass 51 before a flag.
            // The reset then restarts the build-up.
            if (user.combatHelper.killauraMVerbose++ > 50) {
                this.flag(user.player);
                user.combatHelper.killauraMVerbose = 0;
            }
        } else {
            user.combatHelper.killauraMVerbose -= user.combatHelper.killauraMVerbose > 0 ? 1 : 0;
        }
    }
}
