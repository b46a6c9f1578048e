/*
 * Bukkit event raised for a handled packet, pairing the User with its player, the packet Type and,
 * for attacks, the attacked player. getTo and getFrom read the User's movement helper each time
 * they are called, so they show its positions at read time, not at construction.
 */
package me.torlefen.anticheat.base.manager.event.custom;

import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CheckEvent extends Event {

    private User user;
    private Player player;
    private PacketManager.Type type;
    /**
     * Stays null when the three-argument constructor is used.
     */
    private Player attacked;

    /**
     * Static list returned by both handler getters, as Bukkit requires.
     */
    private static HandlerList handlers = new HandlerList();

    public CheckEvent(User user, Player player, PacketManager.Type type) {
        this.user = user;
        this.player = player;
        this.type = type;
    }

    public CheckEvent(User user, Player player, PacketManager.Type type, Player attacked) {
        this.user = user;
        this.player = player;
        this.type = type;
        this.attacked = attacked;
    }

    public Player getAttacked() {
        return attacked;
    }

    public Location getTo() {
        return user.movementHelper.to;
    }

    public Location getFrom() {
        return user.movementHelper.from;
    }

    public PacketManager.Type getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
