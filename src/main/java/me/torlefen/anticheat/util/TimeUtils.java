package me.torlefen.anticheat.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Millisecond time helpers over System.currentTimeMillis().
 */
public class TimeUtils {

    /**
     * Milliseconds since the given time.
     */
    public static long elapsed(long since) {
        return System.currentTimeMillis() - since;
    }

    /**
     * True once more than required ms have passed since the given time.
     */
    public static boolean elapsed(long since, long required) {
        return elapsed(since) > required;
    }

    public static long nowlong() {
        return System.currentTimeMillis();
    }

    /**
     * Whole seconds since the given time.
     */
    public static long secondsFromLong(long since) {
        return elapsed(since) / 1000L;
    }

    /**
     * The current date and time as the logs carry it. A new format each call, as
     * SimpleDateFormat is not thread-safe.
     */
    public static String GetDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
