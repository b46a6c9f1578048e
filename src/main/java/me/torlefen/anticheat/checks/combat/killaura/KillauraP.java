/*
 * Within 100 ms of an attack, checks whether the printed sigmoid of the yaw change contains "777".
 * A per-user hit count is carried between moves on combatHelper. Three or more counted hits flag
 * the player.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.MathUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class KillauraP extends Check {

    public KillauraP() {
        super(true, "Killaura", "P", CheckType.COMBAT);
        this.setBanVL(3);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user == null
                || System.currentTimeMillis() - user.combatHelper.lastAttacked >= 100) return;

        double diff = Math.abs(e.getTo().getYaw() - e.getFrom().getYaw());
        double sigmoi = MathUtil.sigmoid(diff);

        int hits = user.combatHelper.killauraPHits;

        // String.valueOf renders the double's shortest decimal form, and the digit run is searched
        // anywhere in that text.
        if (String.valueOf(sigmoi).contains("777")) {
            ++hits;
        } else {
            // A miss caps the count at one below its old value and at most 1. For example, 2
            // becomes 1 and 1 becomes 0.
            hits = hits >0 ? Math.min(hits - 1, 1) : 0;
        }

        // The count is not reset after a flag, so each further match keeps flagging.
        if (hits >= 3) {
            this.flag(user.player);
        }

        user.combatHelper.killauraPHits = hits;
    }
}
