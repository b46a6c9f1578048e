package me.torlefen.anticheat.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.torlefen.anticheat.Anticheat;

/**
 * Buffers one line per flag until PlayerLogsThread appends them to the player's logs file. Flags
 * add from packet and main threads while the log thread drains, so every method is synchronized.
 */
public class LogUtil {

    private final List<String> logs = new ArrayList<>();

    public synchronized void addLog(String player, String check, int vl, boolean lagging, boolean experimental) {
        logs.add(Anticheat.instance.currentDate + " " + player + " failed " + check + " (VL " + vl + ")"
                + (lagging ? " [lagging]" : "") + (experimental ? " [experimental]" : ""));
    }

    /**
     * A copy of the buffered lines.
     */
    public synchronized Collection<String> getLogs() {
        return new ArrayList<>(logs);
    }

    public synchronized void clear() {
        logs.clear();
    }
}
