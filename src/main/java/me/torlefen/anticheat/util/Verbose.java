package me.torlefen.anticheat.util;

/**
 * A hit counter with a time window: each flag adds to it, a hit more than the window after the
 * previous one starts it again from zero, and flag answers true once it reaches the amount.
 */
public class Verbose {

    private int verbose;
    private long lastFlag;
    private long window;

    public boolean flag(int amount, long window) {
        return flag(amount, window, 1);
    }

    /**
     * Adds add and answers whether the count has reached amount. The count is not reset by a true
     * answer, so every further hit within the window flags again.
     */
    public boolean flag(int amount, long window, int add) {
        long now = System.currentTimeMillis();
        if (now - lastFlag > window) {
            verbose = 0;
        }
        lastFlag = now;
        this.window = window;
        verbose += add;
        return verbose >= amount;
    }

    /**
     * Lowers the count, never below zero.
     */
    public void takeaway(int amount) {
        verbose = Math.max(0, verbose - amount);
    }

    /**
     * The current count: 0 once the window of the last flag has passed without a hit.
     */
    public int getVerbose() {
        return System.currentTimeMillis() - lastFlag > window ? 0 : verbose;
    }

    public void setVerbose(int verbose) {
        this.verbose = verbose;
    }
}
