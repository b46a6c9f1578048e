/*
 * Flags attack packets sent while the server already considers the player dead, buffering them in
 * killauraHVerbose through flag(3, 2500L).
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;

public class KillauraH extends Check {

    public KillauraH() {
        super(true, "Killaura", "H", CheckType.COMBAT);

        this.setBanVL(3);
    }

    @EventHandler
    public void onAttack(CheckEvent e) {
        User user = e.getUser();
        // The death test reads the event's player directly and runs before the null check on user.
        if(e.getType() == PacketManager.Type.USE_ENTITY && e.getPlayer().isDead()) {
            if (user != null) {
            if(user.combatHelper.killauraHVerbose.flag(3, 2500L)) {
                flag(e.getPlayer());
                }
            }
        }
    }
}
