/*
 * Flags attacks whose rotation deltas print with fewer than three decimal digits, checked only
 * within 100 ms of the player's last full-block move. The deltas come from the CheckEvent's from
 * and to locations and are turned into strings. Hits raise killauraKVerbose and misses lower it.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;

public class KillauraK extends Check {

    public KillauraK() {
        super(true, "Killaura", "K", CheckType.COMBAT);

        this.setBanVL(10);
    }

    @EventHandler
    public void onAttack(CheckEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if(e.getType() == PacketManager.Type.USE_ENTITY && user != null)
        {

            double pitch_change = Math.abs(e.getFrom().getPitch() - e.getTo().getPitch());
            double yaw_change = Math.abs(e.getFrom().getYaw() - e.getTo().getYaw());

            // Both pairs are absolute differences of the same two angles, so each speed value
            // equals the matching change value.
            double pitch_change_speed = Math.abs(e.getTo().getPitch() - e.getFrom().getPitch());
            double yaw_change_speed = Math.abs(e.getTo().getYaw() - e.getFrom().getYaw());

            // A zero delta on either axis ends the check before any counting.
            if (pitch_change == 0 || yaw_change == 0 || pitch_change_speed == 0 || yaw_change_speed == 0) {
                return;
            }

            // The float deltas are widened to double before printing, so only values that are
            // exact in binary keep short fractions. A delta of 2.5 prints as 2.5, while one near
            // 2.3 prints with many digits.
            String[] pc_split = String.valueOf(pitch_change).split("\\.");
            String[] yc_split = String.valueOf(yaw_change).split("\\.");
            String[] ycs_split = String.valueOf(yaw_change_speed).split("\\.");
            String[] pcs_split = String.valueOf(pitch_change_speed).split("\\.");

            // Outside the 100 ms window the count is left unchanged.
            if (TimeUtils.elapsed(user.lastFullblockMoved) < 100) {
                if (pitch_change > 0 && yaw_change > 0 && yaw_change_speed > 0 && pitch_change_speed > 0) {
                    if (pc_split[1] != null && pc_split[1].length() < 3 && yc_split[1] != null && yc_split[1].length() < 3) {
                        // From zero, the fifth net hit (old value 4) flags, and every later hit
                        // flags again because nothing resets the count.
                        if (user.combatHelper.killauraKVerbose++ > 3) {
                            flag(user.player);
                        }
                    } else if (ycs_split[1] != null && ycs_split[1].length() < 3) {
                        if (user.combatHelper.killauraKVerbose++ > 3) {
                            flag(user.player);
                        }
                    } else if (pcs_split[1] != null && pcs_split[1].length() < 3) {
                        if (user.combatHelper.killauraKVerbose++ > 3) {
                            flag(user.player);
                        }
                    } else {
                        // When every axis has a long fraction, the count drops by one, never below
                        // zero.
                        user.combatHelper.killauraKVerbose -=  user.combatHelper.killauraKVerbose > 0 ? 1 : 0;
                    }
                }
            }
        }
    }
}
