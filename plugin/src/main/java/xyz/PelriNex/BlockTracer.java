package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/** A sight line for TracerCheat: from a player's eyes towards a point, walked in quarter-block steps. */
public class BlockTracer {
    private final Location start;
    private final Vector step;

    private BlockTracer(Location start, Vector step) {
        this.start = start;
        this.step = step;
    }

    public static BlockTracer line(Location from, Location to) {
        Vector direction = to.toVector().subtract(from.toVector()).normalize();
        return new BlockTracer(from.clone(), new Vector(direction.getX() / 4, direction.getY() / 4, direction.getZ() / 4));
    }

    /** The first solid block on the line within the distance, or null when the line is clear. */
    public static Block blockOnLine(BlockTracer line, int distance) {
        Location point = line.start.clone();
        for (int index = 0; index <= distance * 4; index++) {
            Block block = BlockUtil.getBlockAt(point);
            if (block != null && block.getType().isSolid()) {
                return block;
            }
            point.add(line.step.getX(), line.step.getY(), line.step.getZ());
        }
        return null;
    }
}
