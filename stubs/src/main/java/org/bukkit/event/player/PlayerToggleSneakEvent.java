// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerToggleSneakEvent): only the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * A player starts or stops sneaking.
 */
public class PlayerToggleSneakEvent extends PlayerEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerToggleSneakEvent(Player player, boolean sneaking) {
        super(player);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
