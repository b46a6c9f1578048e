/*
 * Flags fixed rotation patterns during combat. Within a second of an attack and shortly after a
 * full-block move, each move whose yaw and pitch deltas match a pattern raises killauraIVerbose,
 * and each other move lowers it.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class KillauraI extends Check {

    public KillauraI() {
        super(true, "Killaura", "I", CheckType.COMBAT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if(user != null) {
            // The count is reset if it is more than 1000 ms since the last attack, more than 760
            // ms since lastFullblockMoved, or the yaw is unchanged.
            if(System.currentTimeMillis() - user.combatHelper.lastAttacked > 1000L || System.currentTimeMillis() - user.lastFullblockMoved > 760 || e.getTo().getYaw() == e.getFrom().getYaw()) {
                user.combatHelper.killauraIVerbose = 0;
                return;
            }
            if(user.player.getLocation().getPitch() < 89.0F && user.player.getLocation().getPitch() > -89.0F) {
                double yawdiff = Math.abs(e.getTo().getYaw() - e.getFrom().getYaw());
                double pitchdiff = Math.abs(e.getTo().getPitch() - e.getFrom().getPitch());
                // Because && binds tighter than ||, the third pattern has no yaw limit. Example: a
                // yaw delta of 10 with a pitch delta of 0 matches, and so does a pitch delta of
                // 1.868 with any yaw delta.
                if (pitchdiff == 0.0 && yawdiff > 4 && yawdiff < 25 || pitchdiff == 1.0 && yawdiff > 4 && yawdiff < 25 || pitchdiff > 1.86722 && pitchdiff < 1.86829) {
                    // From zero, the twelfth net match (old value 11) flags, and with no reset
                    // each further match flags again.
                    if (user.combatHelper.killauraIVerbose++ > 10)
                        flag(user.player);
                } else {
                    // A move that doesn't match lowers the count by one but never below zero.
                    if (user.combatHelper.killauraIVerbose > 0) {
                        user.combatHelper.killauraIVerbose--;
                    }
                }
            }
        }
    }
}
