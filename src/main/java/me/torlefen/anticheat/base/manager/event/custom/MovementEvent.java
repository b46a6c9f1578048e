/*
 * Sets a player's User to disabled when any plugin message arrives on a channel this listener is
 * registered for. The channel and payload are not inspected, and players with no User are ignored.
 */
package me.torlefen.anticheat.base.manager.event.custom;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class MovementEvent implements Listener, PluginMessageListener {
    @Override
    public void onPluginMessageReceived(final String channel, final Player player, final byte[] bytes) {
        final User user = Anticheat.instance.userManager.getUser(player.getUniqueId());
        if (user != null) {
            user.disabled = true;
        }
    }
}
