/*
 * Counts consecutive post-attack moves whose sigmoid of the normalized yaw change stays above 0.99
 * while differing from the previous move's value. Both the streak and the last value live on the
 * user's combatHelper and persist between events. Moves later than 100 ms after lastAttacked are
 * ignored entirely, so they neither grow nor reset the streak.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.MathUtil;
import me.torlefen.anticheat.util.RollingAverageDouble;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class KillauraN extends Check {

    RollingAverageDouble rollingAverageDouble;

    public KillauraN() {
        super(true, "Killaura", "N", CheckType.COMBAT);
        this.setExperimental(true);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user == null
                || System.currentTimeMillis() - user.combatHelper.lastAttacked >= 100) return;

        double diff = Math.abs(e.getTo().getYaw() - e.getFrom().getYaw());
        double sigmoi = MathUtil.sigmoid(MathUtil.normalize(diff, e.getTo().getYaw(), e.getFrom().getYaw()));

        // A repeated value or one at or below 0.99 breaks the streak. Example: values 0.995,
        // 0.996, 0.996 give counts 1, 2, then 0.
        if (sigmoi > 0.99 && sigmoi != user.combatHelper.killauraNLastValue) {
            user.combatHelper.killauraNSameTicks++;
        } else {
            user.combatHelper.killauraNSameTicks = 0;
        }

        // The last value is stored on every scored move, including those that reset the streak.
        user.combatHelper.killauraNLastValue = sigmoi;

        // There is no reset after flagging, so every move from the 16th in a row onward flags
        // again.
        if (user.combatHelper.killauraNSameTicks > 15) {
            flag(user.player);
        }
    }
}
