package me.torlefen.anticheat.util;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * A position and rotation, stamped with the time it was recorded.
 */
public class CustomLocation {

    private final double x, y, z;
    private final float yaw, pitch;
    private final long timestamp = System.currentTimeMillis();

    public CustomLocation(Location location) {
        this.x = location.getX();
        this.y = location.getY();
        this.z = location.getZ();
        this.yaw = location.getYaw();
        this.pitch = location.getPitch();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }
}
