/*
 * Keeps velocity samples in a concurrent queue and answers min and max queries over those no older
 * than 2 s. Each getter first removes expired entries and then scans the rest. addVelocity never
 * prunes, so the queue keeps growing until a getter runs.
 */
package me.torlefen.anticheat.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VelocityTracker {
    private final Queue<VelocityData> playerVelocities = new ConcurrentLinkedQueue<>();

    public double getMaxHorizontalVelocity() {
        playerVelocities.removeIf(velocityData -> System.currentTimeMillis() - velocityData.getTime() > 2000L);
        // The maximum is taken over squared horizontal magnitudes with one root at the end.
        // Example: a sample with x 3 and z 4 gives sqrt(25) = 5. An empty queue gives 0.
        return Math.sqrt(playerVelocities.stream().mapToDouble(velocity -> Math.pow(velocity.getX(), 2) + Math.pow(velocity.getZ(), 2)).max().orElse(0.0));
    }

    public double getMinHorizontalVelocity() {
        playerVelocities.removeIf(velocityData -> System.currentTimeMillis() - velocityData.getTime() > 2000L);
        return Math.sqrt(playerVelocities.stream().mapToDouble(velocity -> Math.pow(velocity.getX(), 2) + Math.pow(velocity.getZ(), 2)).min().orElse(0.0));
    }

    public double getMinVerticalVelocity() {
        playerVelocities.removeIf(velocityData -> System.currentTimeMillis() - velocityData.getTime() > 2000L);
        // Uses signed Y, so a downward sample of -0.5 wins over 0.2.
        return playerVelocities.stream().mapToDouble(VelocityData::getY).min().orElse(0.0);
    }

    public void addVelocity(double x, double y, double z) {
        playerVelocities.add(new VelocityData(x, y, z));
    }
}
