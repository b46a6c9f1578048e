// Stand-in for the Bukkit API (org.bukkit.entity.HumanEntity): the members the plug-in calls and the stand-in implements.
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

}
