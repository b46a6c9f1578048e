package me.torlefen.anticheat.util;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;

import org.bukkit.Location;

/**
 * A time-stamped trail of an entity's locations; samples older than 2000 ms are dropped on each
 * add.
 */
public class PastLocation {
    /**
     * Concurrent queue: the trail is written on the main thread and read on packet threads.
     */
    private final Queue<CustomLocation> locations = new ConcurrentLinkedQueue<>();

    public void addLocation(Location location) {
        long now = System.currentTimeMillis();
        locations.removeIf(sample -> now - sample.getTimestamp() > 2000L);
        locations.add(new CustomLocation(location));
    }

    public void clearLocations() {
        locations.clear();
    }

    /**
     * The samples whose age is within delta ms of time ms, i.e. where the entity was about time ms
     * ago. Example: time 100, delta 150 keeps samples up to 250 ms old.
     */
    public List<CustomLocation> getEstimatedLocation(long time, long delta) {
        long now = System.currentTimeMillis();
        return locations.stream()
                .filter(sample -> Math.abs(now - sample.getTimestamp() - time) <= delta)
                .collect(Collectors.toList());
    }
}
