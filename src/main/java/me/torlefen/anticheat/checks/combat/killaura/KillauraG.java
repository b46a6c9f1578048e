/*
 * Flags dig packets that arrive within 250 ms of an attack while the server shows the player
 * blocking, skipping lagging users. Repeats are buffered in killauraGVerbose with flag(20, 100L)
 * before a flag is raised.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;

public class KillauraG extends Check {

    public KillauraG() {
        super(true, "Killaura", "G", CheckType.COMBAT);

        this.setBanVL(3);
    }

    @EventHandler
    public void onAttack(CheckEvent e) {
        User user = e.getUser();
        if(e.getType() == PacketManager.Type.DIGGING) {
            if(user != null) {
                // All three conditions must hold together. A lagging user adds nothing to the
                // buffer but does not clear it either.
                if(TimeUtils.elapsed(user.combatHelper.lastAttacked) < 250 && user.player.isBlocking() && !user.isLagging()) {
                    if(user.combatHelper.killauraGVerbose.flag(20, 100L)) {
                        flag(user.player);
                    }
                }
            }
        }
    }
}
