// Stand-in for the Bukkit API (org.bukkit.entity.HumanEntity): only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permissible;

/**
 * A human: name, game mode, held item.
 */
public interface HumanEntity extends LivingEntity, Permissible {

    String getName();

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    boolean isBlocking();

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);
}
