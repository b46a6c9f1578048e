// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryEvent): holds the viewing player (no InventoryView).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An event about the inventory a player is viewing.
 */
public class InventoryEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    protected HumanEntity viewer;

    public InventoryEvent(HumanEntity viewer) {
        this.viewer = viewer;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
