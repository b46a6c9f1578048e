// Stand-in for the Bukkit API (org.bukkit.event.inventory.ClickType): the click the plug-in names and the creative ones.
package org.bukkit.event.inventory;

/**
 * How an inventory slot was clicked.
 */
public enum ClickType {
    SHIFT_LEFT, MIDDLE, CREATIVE;

    /** A middle click or a creative-inventory action. */
    public boolean isCreativeAction() {
        return this == MIDDLE || this == CREATIVE;
    }
}
