/*
 * Flags attacks made while the player's pitch, as printed by Java, has fewer than three decimal
 * digits, buffering repeats in killauraDVerbose through flag(6, 250L).
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;

public class KillauraD extends Check {

    public KillauraD() {
        super(true, "Killaura", "D", CheckType.COMBAT);
        this.setBanVL(15);
    }

    @EventHandler
    public void onAttack(CheckEvent e) {
        User user = e.getUser();
        if(user != null && e.getType() == PacketManager.Type.USE_ENTITY) {
            // A pitch of exactly 90 or -90 prints as 90.0 or -90.0, which would always count, so
            // those values are skipped.
            if(user.player.getLocation().getPitch() == 90.0F || user.player.getLocation().getPitch() == -90.0F) {
                return;
            }
            // Pitch with fewer than three decimal digits
            String[] pitchSplit = String.valueOf(user.player.getLocation().getPitch()).split("\\.");
            // Example: 12.5 prints with fraction 5 and counts, while 12.3456 has four fraction
            // digits and does not.
            if(pitchSplit[1] != null && pitchSplit[1].length() < 3) {
                if(user.combatHelper.killauraDVerbose.flag(6, 250L)) {
                    flag(user.player);
                }
            }
        }
    }
}
