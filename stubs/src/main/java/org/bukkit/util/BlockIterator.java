// Stand-in for the Bukkit API (org.bukkit.util.BlockIterator): walks the blocks a ray passes through.
package org.bukkit.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Iterates, in order, over every block a ray crosses (a voxel walk), starting with the block holding the start point.
 * The walk ends once the ray has gone {@code maxDistance} blocks; 0 means no limit.
 */
public class BlockIterator implements Iterator<Block> {

    private final World world;
    private final int maxDistance;
    private int x;
    private int y;
    private int z;
    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private double tMaxX;
    private double tMaxY;
    private double tMaxZ;
    private final double tDeltaX;
    private final double tDeltaY;
    private final double tDeltaZ;
    private boolean first = true;

    public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
        this.world = world;
        this.maxDistance = maxDistance;
        double sx = start.getX();
        double sy = start.getY() + yOffset;
        double sz = start.getZ();
        Vector dir = direction.clone();
        if (dir.lengthSquared() > 0) {
            dir.normalize();
        }
        x = (int) Math.floor(sx);
        y = (int) Math.floor(sy);
        z = (int) Math.floor(sz);
        stepX = (int) Math.signum(dir.getX());
        stepY = (int) Math.signum(dir.getY());
        stepZ = (int) Math.signum(dir.getZ());
        tDeltaX = stepX == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir.getX());
        tDeltaY = stepY == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir.getY());
        tDeltaZ = stepZ == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir.getZ());
        tMaxX = boundary(sx, x, stepX, dir.getX());
        tMaxY = boundary(sy, y, stepY, dir.getY());
        tMaxZ = boundary(sz, z, stepZ, dir.getZ());
    }

    private static double boundary(double s, int block, int step, double d) {
        if (step > 0) {
            return (block + 1 - s) / d;
        } else if (step < 0) {
            return (s - block) / -d;
        }
        return Double.POSITIVE_INFINITY;
    }

    private double nextT() {
        return Math.min(tMaxX, Math.min(tMaxY, tMaxZ));
    }

    @Override
    public boolean hasNext() {
        if (first) {
            return true;
        }
        double t = nextT();
        return !Double.isInfinite(t) && (maxDistance == 0 || t <= maxDistance);
    }

    @Override
    public Block next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        if (first) {
            first = false;
        } else if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
            x += stepX;
            tMaxX += tDeltaX;
        } else if (tMaxY <= tMaxZ) {
            y += stepY;
            tMaxY += tDeltaY;
        } else {
            z += stepZ;
            tMaxZ += tDeltaZ;
        }
        return world.getBlockAt(x, y, z);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("[BlockIterator] doesn't support block removal");
    }
}
