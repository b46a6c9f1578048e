// Stand-in for CraftBukkit 1.8.8's CraftPlayer: the stand-in player with its NMS handle.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;

import org.bukkit.util.Vector;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * A 1.8.8 player; getHandle() gives the NMS player whose connection sends packets to this player.
 */
public class CraftPlayer extends StandInPlayer {

    private final EntityPlayer handle;

    public CraftPlayer(StandInServer server, String name) {
        super(server, name);
        this.handle = new EntityPlayer(this);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /** As a server does, a new velocity is sent to the client. */
    @Override
    protected void velocityChanged(Vector velocity) {
        // Sent at once here; CraftBukkit only flags the change, and its entity tracker sends the
        // packet on a later update.
        handle.playerConnection.sendPacket(new PacketPlayOutEntityVelocity(getEntityId(), velocity.getX(), velocity.getY(), velocity.getZ()));
    }
}
