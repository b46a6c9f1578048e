/*
 * Tracks whether each player's inventory is open by using the open-inventory achievement as a
 * signal. The achievement is removed on join and on every inventory close, so its award can fire
 * again the next time an inventory is opened. The award handler sets the User's isInventoryOpen
 * flag and then cancels the award, and the close handler clears the flag.
 */
package me.torlefen.anticheat.base.manager.event.custom;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.Achievement;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class InventoryEvent implements Listener {
    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {
        if (areChecksEnabled()) {
            e.getPlayer().removeAchievement(Achievement.OPEN_INVENTORY);
        }
    }

    @EventHandler
    public void onAchievement(final PlayerAchievementAwardedEvent e) {
        if (areChecksEnabled()) {
            if (e.getAchievement() == Achievement.OPEN_INVENTORY) {
                final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
                if (user != null) {
                    user.movementHelper.isInventoryOpen = true;
                }
            }
            // This cancels every achievement award while checks are on, not only the inventory
            // one.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onCloseInventory(final InventoryCloseEvent e) {
        if (areChecksEnabled()) {
            final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
            if (user != null) {
                user.movementHelper.isInventoryOpen = false;
                // Removes the achievement from every online player, not just the one who closed
                // the inventory.
                removeOpenInventoryAchievement();
            }
        }
    }

    /**
     * Always returns true, so each handler's guard always passes.
     */
    private boolean areChecksEnabled() {
        return true;
    }

    public static void removeOpenInventoryAchievement() {
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            player.removeAchievement(Achievement.OPEN_INVENTORY);
        }
    }
}
