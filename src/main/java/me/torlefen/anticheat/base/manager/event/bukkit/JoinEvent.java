package me.torlefen.anticheat.base.manager.event.bukkit;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Gives each joining player a User.
 */
public class JoinEvent implements Listener {

    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {
        // addUser stores by UUID, so a second join with the same UUID replaces the earlier User.
        Anticheat.instance.userManager.addUser(new User(e.getPlayer()));
    }
}
