/*
 * Bukkit event carrying a player, its User record and the ProtocolLib entity-use action,
 * dispatched to listeners through the standard Bukkit HandlerList mechanism.
 */
package me.torlefen.anticheat.base.manager.event.custom;

import com.comphenix.protocol.wrappers.EnumWrappers;

import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BotAttackEvent extends Event {

    private Player player;
    private User user;
    public EnumWrappers.EntityUseAction Action;
    /**
     * Shared by all instances, because Bukkit expects getHandlers and the static getHandlerList to
     * return the same list so that listeners registered for this class receive each call.
     */
    private static final HandlerList handlers = new HandlerList();

    public BotAttackEvent(final Player player, final User user, final EnumWrappers.EntityUseAction action) {
        this.player = player;
        this.user = user;
        this.Action = action;
    }

    public User getUser() {
        return user;
    }

    public void setPlayer(final Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public EnumWrappers.EntityUseAction getAction() {
        return Action;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
