/*
 * Holds one mutable cps value that callers can set, zero, or lower by one, with no lower bound.
 */
package me.torlefen.anticheat.util;

public class CPSUtil {

    private double cps = 0;

    public double getCps() {
        return cps;
    }

    public void reset() {
        this.cps = 0;
    }

    public void setCps(double cps) {
        this.cps = cps;
    }

    public void lowCps() {
        this.cps -= 1;
    }

}
