/*
 * Within 100 ms of an attack, takes a sigmoid of the raw yaw change and normalizes its rounded
 * value against that sigmoid and the previous move's sigmoid. An infinite result feeds the user's
 * killauraOVerbose buffer, which decides when to flag. The previous sigmoid is kept on
 * combatHelper between moves.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.MathUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class KillauraO extends Check {

    public KillauraO() {
        super(true, "Killaura","O", CheckType.COMBAT);
        this.setBanVL(6);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user == null
                || System.currentTimeMillis() - user.combatHelper.lastAttacked >= 100) return;

        double diff = Math.abs(e.getTo().getYaw() - e.getFrom().getYaw());
        double sigmoi = MathUtil.sigmoid(diff);

        // This is computed before the zero-movement guard below, but it is used only when that
        // guard passes.
        double normalized = MathUtil.normalize(MathUtil.round(sigmoi), sigmoi, user.combatHelper.killauraOLastVal);

        // Moves with no yaw change or no pitch change return here, so killauraOLastVal is not
        // updated for them.
        if (diff == 0 || e.getTo().getPitch() - e.getFrom().getPitch() == 0) return;


        // Short-circuit evaluation means the verbose buffer is consulted only for infinite
        // results.
        if (Double.isInfinite(normalized) && user.combatHelper.killauraOVerbose.flag(3, 500L)) {
            this.flag(user.player);
        }

        // Stored last, so the next move normalizes against this move's sigmoid.
        user.combatHelper.killauraOLastVal = sigmoi;
    }
}
