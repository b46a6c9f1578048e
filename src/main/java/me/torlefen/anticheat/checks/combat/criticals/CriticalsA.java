/*
 * Flags attacks made when the player's last tracked move was a tiny upward step but movementHelper
 * still reports the player on ground. It reacts to USE_ENTITY packets from CheckEvent and reads
 * the from/to locations and onGround state held in user.movementHelper, so it judges whatever that
 * helper last recorded.
 */
package me.torlefen.anticheat.checks.combat.criticals;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;

public class CriticalsA extends Check {

    public CriticalsA() {
        super(true, "Criticals", "A", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onMove(CheckEvent e) {
        User user = e.getUser();
        if(e.getType() == PacketManager.Type.USE_ENTITY && user != null) {
            // Players allowed to fly or in creative mode are never checked.
            if(!e.getPlayer().getAllowFlight() && !e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                if (user.movementHelper.getAboveBlockTicks() < 1) {
                    double y = (user.movementHelper.to.getY() - user.movementHelper.from.getY());
                    // Example: a delta of 0.0625 counts, while 0.1, zero or any downward delta
                    // does not.
                    if (y >= 1.0E-16 && y < 0.1) {
                        if (user.movementHelper.onGround) {
                            if (user.combatHelper.criticalAVerbose.flag(6, 620L)) {
                                flag(user.player);
                            }
                        }
                    }
                }
            }
        }
    }
}
