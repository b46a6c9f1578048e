/*
 * Event for the plugin's own dispatcher, not Bukkit's, carrying the player, the User and whether
 * the update was a move, an attack or an interaction.
 */
package me.torlefen.anticheat.base.manager.event.custom;

import me.torlefen.anticheat.base.manager.event.custom.event.Event;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerUpdateEvent extends Event {

    private Player player;
    private User user;
    private EventType eventType;
    private Location to, from;

    public PlayerUpdateEvent(final Player player, final User user, final EventType eventType) {
        this.player = player;
        this.user = user;
        this.eventType = eventType;
        // Takes the movement helper's current to and from references now, so a later reassignment
        // of those fields does not show in this event.
        this.to = user.movementHelper.to;
        this.from = user.movementHelper.from;
    }

    public Player getPlayer() {
        return player;
    }

    public User getUser() {
        return user;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Location getTo() {
        return to;
    }

    public Location getFrom() {
        return from;
    }

    public enum EventType {
        MOVE,
        ATTACK,
        INTERACT;
    }

}
