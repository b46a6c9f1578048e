package me.torlefen.anticheat.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/**
 * Walks the straight line between two locations block by block.
 */
public class BlockPathFinder {

    /**
     * Step length along the line, in blocks.
     */
    private static final double STEP = 0.1;

    /**
     * The blocks on the line from from to to, in order, ending at the first solid block on the way
     * (included) or at to's block. A wall in between therefore ends the line before to's block.
     */
    public static List<Block> line(Location from, Location to) {
        List<Block> blocks = new ArrayList<>();
        Vector path = to.toVector().subtract(from.toVector());
        int steps = Math.max(1, (int) Math.ceil(path.length() / STEP));
        for (int i = 0; i <= steps; i++) {
            Block block = from.clone().add(path.clone().multiply((double) i / steps)).getBlock();
            if (blocks.isEmpty() || !blocks.get(blocks.size() - 1).equals(block)) {
                blocks.add(block);
            }
            if (block.getType().isSolid()) {
                break;
            }
        }
        return blocks;
    }
}
