// Stand-in for the Bukkit API (org.bukkit.entity.Entity): the members the plug-in calls and the stand-in implements.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

/**
 * An entity in a world.
 */
public interface Entity {

    Location getLocation();

    void setVelocity(Vector velocity);

    Vector getVelocity();

    boolean isOnGround();

    World getWorld();

    boolean teleport(Location location);

    boolean teleport(Location location, TeleportCause cause);

    List<Entity> getNearbyEntities(double x, double y, double z);

    int getEntityId();

    float getFallDistance();

    void setFallDistance(float distance);

    UUID getUniqueId();

    boolean isDead();

    boolean isInsideVehicle();

    Entity getVehicle();
}
