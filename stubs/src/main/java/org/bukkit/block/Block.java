// Stand-in for the Bukkit API (org.bukkit.block.Block): only the members the plug-in calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * One block position in a world; its type is read live from the world.
 */
public interface Block {

    Material getType();

    @Deprecated
    int getTypeId();

    void setType(Material type);

    @Deprecated
    byte getData();

    @Deprecated
    void setData(byte data);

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
