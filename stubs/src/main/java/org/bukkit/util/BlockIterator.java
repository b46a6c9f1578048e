// Stand-in for the Bukkit API (org.bukkit.util.BlockIterator): walks the blocks a ray passes through.
package org.bukkit.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Every block a ray crosses, in order, starting with the block holding the start point (raised by yOffset), until
 * the ray has gone maxDistance blocks.
 */
public class BlockIterator implements Iterator<Block> {

    private final World world;
    private final int maxDistance;
    private final int[] block = new int[3];
    private final int[] step = new int[3];
    /** Per axis: the ray length at which the ray enters the next block along that axis. */
    private final double[] next = new double[3];
    /** Per axis: the ray length between two such entries. */
    private final double[] delta = new double[3];
    private boolean started;

    public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
        this.world = world;
        this.maxDistance = maxDistance;
        double[] from = {start.getX(), start.getY() + yOffset, start.getZ()};
        double[] dir = {direction.getX(), direction.getY(), direction.getZ()};
        double length = direction.length();
        for (int i = 0; i < 3; i++) {
            double d = dir[i] / length;
            block[i] = (int) Math.floor(from[i]);
            step[i] = d > 0 ? 1 : d < 0 ? -1 : 0;
            delta[i] = Math.abs(1 / d);
            next[i] = d > 0 ? (block[i] + 1 - from[i]) / d : d < 0 ? (block[i] - from[i]) / d : Double.POSITIVE_INFINITY;
        }
    }

    /** The axis along which the ray leaves the current block first (x, then y, then z on a tie). */
    private int axis() {
        int a = next[0] <= next[1] ? 0 : 1;
        return next[a] <= next[2] ? a : 2;
    }

    @Override
    public boolean hasNext() {
        return !started || next[axis()] <= maxDistance;
    }

    @Override
    public Block next() {
        if (!hasNext())
            throw new NoSuchElementException();
        if (started) {
            int a = axis();
            block[a] += step[a];
            next[a] += delta[a];
        }
        started = true;
        return world.getBlockAt(block[0], block[1], block[2]);
    }
}
