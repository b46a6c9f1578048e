/*
 * Flags attacks sent less than 26 ms after the player's last position-look packet. One handler
 * takes both packet types: POSITION_LOOK records a wall-clock time in
 * combatHelper.lastKillauraPosLook and USE_ENTITY reads it. Repeats are buffered in
 * killauraVerbose through flag(7, 540L).
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

public class KillauraA extends Check {

    public KillauraA() {
        super(true, "Killaura", "A", CheckType.COMBAT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onPacket(CheckEvent e) {
        if(e.getType() == PacketManager.Type.USE_ENTITY) {
            User user = e.getUser();
            if (user != null) {
                Player attacked = e.getAttacked();
                if (attacked != null) {
                    // While the user is lagging, the buffer is cleared and the attack is not
                    // timed, so bursts during lag cannot build up a score.
                    if (user.isLagging()) {
                        user.combatHelper.killauraVerbose.setVerbose(0);
                        return;
                    }
                    // Example: a position-look at 5000 ms and an attack at 5010 ms give 10 ms and
                    // count, while an attack at 5040 ms gives 40 ms and does not.
                    if ((System.currentTimeMillis() - user.combatHelper.lastKillauraPosLook < 26)
                            && user.combatHelper.killauraVerbose.flag(7, 540L)) {
                        flag(user.player);
                    }
                }
            }
        } else if(e.getType() == PacketManager.Type.POSITION_LOOK) {
            e.getUser().combatHelper.lastKillauraPosLook = System.currentTimeMillis();
        }
    }
}
