// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerTeleportEvent): only the members the plug-in and the stand-in call.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * A player is teleported; it has its own handler list, so move handlers do not see it.
 */
public class PlayerTeleportEvent extends PlayerMoveEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player, from, to);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    /**
     * Why the teleport happened.
     */
    public enum TeleportCause {
        PLUGIN, UNKNOWN
    }
}
