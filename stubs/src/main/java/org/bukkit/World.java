// Stand-in for the Bukkit API (org.bukkit.World): the members the plug-in calls and the stand-in implements.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * A world: its blocks, players and other entities.
 */
public interface World {

    String getName();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    List<Player> getPlayers();

    List<Entity> getEntities();

    Location getSpawnLocation();
}
