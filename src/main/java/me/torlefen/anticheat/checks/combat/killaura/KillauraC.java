package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;

/**
 * Flags attacks when the yaw's decimal form has few fractional digits.
 */
public class KillauraC extends Check {

    public KillauraC() {
        super(true, "Killaura", "C", CheckType.COMBAT);
        this.setBanVL(15);
    }

    @EventHandler
    public void onAttack(CheckEvent e) {
        User user = e.getUser();
        if(user != null && e.getType() == PacketManager.Type.USE_ENTITY) {
            // Yaw with fewer than three decimal digits
            // String.valueOf of a float always contains a dot unless in exponent form, so index 1
            // is the fraction part.
            String[] yawSplit = String.valueOf(user.player.getLocation().getYaw()).split("\\.");
            if(yawSplit[1] != null && yawSplit[1].length() < 3) {
                // Needs 6 hits within a short 250 ms window.
                if(user.combatHelper.killauraCVerbose.flag(6, 250L)) {
                    flag(user.player);
                }
            }
        }
    }
}
