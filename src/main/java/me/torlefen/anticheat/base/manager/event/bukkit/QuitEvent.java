package me.torlefen.anticheat.base.manager.event.bukkit;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Removes the User of a quitting player. Its GlobalObject stays.
 */
public class QuitEvent implements Listener {

    @EventHandler
    public void onQuit(final PlayerQuitEvent e) {
        final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            // Removal is by UUID. Packets and moves that arrive afterwards find no User.
            Anticheat.instance.userManager.removeUser(user);
        }
    }
}
