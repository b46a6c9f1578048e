package me.torlefen.anticheat.base.manager.event.bukkit;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Stamps lastTeleport and moves the stored from and to onto the target, so the jump is not read as
 * a move. Runs last and only for teleports that happen.
 */
public class TeleportEvent implements Listener {

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onTeleport(final PlayerTeleportEvent e) {
        final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            user.movementHelper.lastTeleport = System.currentTimeMillis();
            // from and to are both set to the target, so a check comparing them sees no distance
            // until the next real move.
            user.movementHelper.from = e.getTo();
            user.movementHelper.to = e.getTo();
        }
    }
}
