// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryClickEvent): the clicker and the click type.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.HandlerList;

/**
 * A player clicks a slot in an inventory.
 */
public class InventoryClickEvent extends InventoryInteractEvent {

    private static final HandlerList handlers = new HandlerList();
    private final ClickType click;

    public InventoryClickEvent(HumanEntity who, ClickType click) {
        super(who);
        this.click = click;
    }

    public ClickType getClick() {
        return click;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
