/*
 * Sends three fixed chat lines to each joining player, and treats any plugin message that reaches
 * this listener as a violation. When the sender has a User record, it is flagged and its UUID is
 * added to the shared static set. onPlayerQuit removes that UUID when the player leaves. The ban
 * threshold is set to zero.
 */
package me.torlefen.anticheat.checks.misc.pme;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class PME extends Check implements Listener, PluginMessageListener {

    /**
     * Holds the UUIDs of players flagged by this check; an entry stays until that player quits,
     * and repeat messages add nothing new.
     */
    public static Set<UUID> vapers = new HashSet<>();

    public PME() {
        super(true, "PME", "A", CheckType.MISC);
        setBanVL(0);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        e.getPlayer().sendMessage("§8 §8 §1 §3 §3 §7 §8 ");
        e.getPlayer().sendMessage("§r§1 §r§3 §r §3 §r");
        e.getPlayer().sendMessage("§1 §6 §2 §3 §9 §9 §1 §3 §9");
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        final User user = Anticheat.instance.userManager.getUser(player.getUniqueId());
        if (user != null) {
            flag(user.player);
            vapers.add(player.getUniqueId());
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        vapers.remove(e.getPlayer().getUniqueId());
    }
}
