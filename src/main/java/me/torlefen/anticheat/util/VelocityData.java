package me.torlefen.anticheat.util;

/**
 * One velocity for VelocityTracker, stamped with the time it was made.
 */
public class VelocityData {

    private final double x, y, z;
    private final long time = System.currentTimeMillis();

    public VelocityData(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public long getTime() {
        return time;
    }
}
