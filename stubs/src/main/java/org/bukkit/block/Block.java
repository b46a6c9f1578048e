// Stand-in for the Bukkit API (org.bukkit.block.Block): the members the plug-in calls and the stand-in implements.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * One block position in a world; its type is read live from the world.
 */
public interface Block {

    Material getType();

    void setType(Material type);

    Block getRelative(int modX, int modY, int modZ);

    Block getRelative(BlockFace face);

    Block getRelative(BlockFace face, int distance);

    Location getLocation();

    int getX();

    int getY();

    int getZ();

    World getWorld();

    boolean isEmpty();

    boolean isLiquid();
}
