// Stand-in for the Bukkit API (org.bukkit.inventory.ItemStack): type and amount only.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * A stack of items.
 */
public class ItemStack {

    private final Material type;
    private final int amount;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
