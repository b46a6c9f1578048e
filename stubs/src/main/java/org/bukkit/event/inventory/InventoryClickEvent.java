// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryClickEvent): the clicker and the click type.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player clicks a slot in an inventory (the stand-in leaves the inventory view out).
 */
public class InventoryClickEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final HumanEntity who;
    private final ClickType click;

    /**
     * Not cancellable here; Bukkit's click event is.
     */
    public InventoryClickEvent(HumanEntity who, ClickType click) {
        this.who = who;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public ClickType getClick() {
        return click;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
