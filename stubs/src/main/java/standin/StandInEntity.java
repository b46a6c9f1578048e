// Stand-in for the CraftBukkit entity (org.bukkit.entity.Entity): position, velocity, id, vehicle.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

/**
 * An entity of the stand-in world; toString() gives its CraftBukkit class name (e.g. "CraftBoat").
 */
public class StandInEntity implements Entity {

    protected final StandInServer server;
    private final String craftName;
    private final UUID uniqueId = UUID.randomUUID();
    private final int entityId;
    private volatile Location location;
    private volatile Vector velocity = new Vector();
    private volatile boolean onGround;
    private volatile float fallDistance;
    private volatile Entity vehicle;
    private volatile boolean dead;

    public StandInEntity(StandInServer server, String craftName, Location location) {
        this.server = server;
        this.craftName = craftName;
        this.location = location.clone();
        this.entityId = server.nextEntityId();
    }

    /** Sets the position directly (no event). */
    void moveTo(Location to) {
        location = to.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public boolean isOnGround() {
        return onGround;
    }

    /** What the client reports (for a player) about standing on the ground. */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        return teleport(location, TeleportCause.PLUGIN);
    }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        moveTo(location);
        return true;
    }

    /** The world's other entities within x, y, z of this one on each axis. */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> result = new ArrayList<Entity>();
        Location here = getLocation();
        for (Entity entity : server.getWorld().getEntities()) {
            if (entity == this || entity.getWorld() != here.getWorld()) {
                continue;
            }
            Location there = entity.getLocation();
            if (Math.abs(there.getX() - here.getX()) <= x && Math.abs(there.getY() - here.getY()) <= y
                    && Math.abs(there.getZ() - here.getZ()) <= z) {
                result.add(entity);
            }
        }
        return result;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        this.fallDistance = distance;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public boolean isValid() {
        return !dead;
    }

    @Override
    public void remove() {
        dead = true;
        server.getWorld().removeEntity(this);
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public boolean leaveVehicle() {
        if (vehicle == null) {
            return false;
        }
        vehicle = null;
        return true;
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    /** Puts this entity into a vehicle (null: none). */
    public void setVehicle(Entity vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public String toString() {
        return craftName;
    }
}
