// Stand-in for Minecraft 1.7.10's EntityPlayer: the server-side player, reduced to its connection.
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;

/**
 * The NMS player behind a CraftPlayer.
 */
public class EntityPlayer {

    public final PlayerConnection playerConnection;

    public EntityPlayer(CraftPlayer player) {
        playerConnection = new PlayerConnection(player);
    }
}
