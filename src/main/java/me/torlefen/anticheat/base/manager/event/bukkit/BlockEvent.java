package me.torlefen.anticheat.base.manager.event.bukkit;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Stamps combatHelper.lastBlockDig when a player breaks a block.
 */
public class BlockEvent implements Listener {

    @EventHandler
    public void onBreak(final BlockBreakEvent e) {
        // A player without a User is skipped, and nothing is stamped.
        final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            // The time is in wall-clock milliseconds, stamped on every break the event reports.
            user.combatHelper.lastBlockDig = System.currentTimeMillis();
        }
    }
}
