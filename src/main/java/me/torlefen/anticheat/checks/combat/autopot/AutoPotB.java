/*
 * Flags item-use packets that arrive less than 26 ms after the player's last position-look packet.
 * One handler takes both packet types: POSITION_LOOK stores a wall-clock time in
 * combatHelper.lastAutoPotPosLook and PLACING reads it. The measured gap therefore depends on the
 * order in which packets reach this listener, and autopotBVerbose buffers repeats.
 */
package me.torlefen.anticheat.checks.combat.autopot;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;

public class AutoPotB extends Check {

    public AutoPotB() {
        super(true, "AutoPot", "B", CheckType.COMBAT);
    }

    @EventHandler
    public void onPacket(CheckEvent e) {
        // Place (item use) packets, such as a thrown potion, are compared against the last
        // position-look; a gap under 26 ms scores.
        if(e.getType() == PacketManager.Type.PLACING) {
            User user = e.getUser();
            if (user != null && !user.isLagging()) {
                if (user.isLagging()) {
                    user.combatHelper.autopotBVerbose.setVerbose(0);
                    return;
                }
                // Example: a position-look at 1000 ms and a place at 1020 ms give 20 ms and count
                // toward flag(4, 540L), while a place at 1030 ms gives 30 ms and does not.
                if ((System.currentTimeMillis() - user.combatHelper.lastAutoPotPosLook < 26) && user.combatHelper.autopotBVerbose.flag(4, 540L)) {
                    flag(user.player);
                }
            }
        } else if(e.getType() == PacketManager.Type.POSITION_LOOK) {
            e.getUser().combatHelper.lastAutoPotPosLook = System.currentTimeMillis();
        }
    }
}
