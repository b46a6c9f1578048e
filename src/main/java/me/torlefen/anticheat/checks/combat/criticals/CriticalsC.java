/*
 * Flags attacks made while movementHelper reports the player on ground but the vertical step
 * between the event's from and to locations is so small that Java prints it in exponent form.
 * USE_ENTITY packets arrive through CheckEvent, and criticalCVerbose buffers repeats with flag(6,
 * 620L).
 */
package me.torlefen.anticheat.checks.combat.criticals;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;

public class CriticalsC extends Check {

    public CriticalsC() {
        super(true, "Criticals", "C", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onMove(CheckEvent e) {
        User user = e.getUser();
        if(e.getType() == PacketManager.Type.USE_ENTITY && user != null) {
            if(!e.getPlayer().getAllowFlight() && !e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                if(user.movementHelper.getAboveBlockTicks() < 1 && user.movementHelper.onGround) {
                    // A vertical delta small enough to print in scientific notation
                    if(String.valueOf(Math.abs(e.getTo().getY() - e.getFrom().getY())).contains("E")) {
                        // This point is reached only when Double.toString used exponent form,
                        // which happens below 1.0E-3. A delta of 0.0005 prints as 5.0E-4 and
                        // counts, while 0.001 prints as 0.001 and zero prints as 0.0, so neither
                        // of those counts.
                        if(user.combatHelper.criticalCVerbose.flag(6, 620L)) {
                            flag(e.getPlayer());
                        }
                    }
                }
            }
        }
    }
}
