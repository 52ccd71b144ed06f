// Stand-in for the Bukkit API (not served by Maven Central): a 16 x 16 column of a world.
package org.bukkit;

import org.bukkit.block.BlockState;

public interface Chunk {
    int getX();

    int getZ();

    /** The states of the blocks in this chunk that carry extra data (containers, signs, pots). */
    BlockState[] getTileEntities();
}
