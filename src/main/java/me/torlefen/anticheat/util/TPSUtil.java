package me.torlefen.anticheat.util;

/**
 * Scheduled to run every tick; measures the server's ticks per second over the last 20 ticks.
 */
public class TPSUtil implements Runnable {

    private static final int SAMPLES = 20;
    private static final long[] tickTimes = new long[SAMPLES];
    private static int ticks;

    @Override
    public void run() {
        // Locked together with getTPS, which packet threads call.
        synchronized (TPSUtil.class) {
            tickTimes[ticks % SAMPLES] = System.nanoTime();
            ticks++;
        }
    }

    /**
     * Ticks per second between the oldest and newest of the last 20 ticks, at most 20. Until 20
     * ticks have been measured it answers 20, so violation levels are not held back after a start.
     */
    public static synchronized double getTPS() {
        if (ticks < SAMPLES) {
            return 20.0;
        }
        long oldest = tickTimes[ticks % SAMPLES];
        long newest = tickTimes[(ticks - 1) % SAMPLES];
        return Math.min(20.0, (SAMPLES - 1) / ((newest - oldest) / 1.0E9));
    }
}
