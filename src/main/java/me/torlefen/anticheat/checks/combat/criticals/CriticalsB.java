/*
 * Flags attacks where Bukkit's own on-ground flag for the player is false while
 * user.movementHelper still reports onGround, with no air ticks and no aboveBlock ticks recorded.
 * Repeats are buffered in criticalBVerbose through flag(8, 620L).
 */
package me.torlefen.anticheat.checks.combat.criticals;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;

public class CriticalsB extends Check {

    public CriticalsB() {
        super(true, "Criticals", "B", CheckType.MOVEMENT);
        this.setBanVL(10);
    }
    @EventHandler
    public void onMove(CheckEvent e) {
        User user = e.getUser();
        if(e.getType() == PacketManager.Type.USE_ENTITY && user != null) {
            // Players who may fly, are in creative mode or are riding a vehicle are never checked.
            if(!e.getPlayer().getAllowFlight() && !e.getPlayer().getGameMode().equals(GameMode.CREATIVE) && !user.player.isInsideVehicle()) {
                // Both tick counters must be zero or below and isOnGround must be false, so the
                // onGround test below passes only when the helper disagrees with Bukkit.
                if (user.movementHelper.getAboveBlockTicks() < 1 && user.movementHelper.getAirTicks() < 1 && !e.getPlayer().isOnGround()) {
                    if (user.movementHelper.onGround) {
                        if (user.combatHelper.criticalBVerbose.flag(8, 620L)) {
                            flag(e.getPlayer());
                        }
                    }
                }
            }
        }
    }
}
