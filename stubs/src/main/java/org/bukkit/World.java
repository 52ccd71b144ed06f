// Stand-in for the Bukkit API (not served by Maven Central): a world of blocks and entities held in memory.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    Chunk getChunkAt(int chunkX, int chunkZ);

    List<Entity> getEntities();

    LightningStrike strikeLightningEffect(Location location);

    Difficulty getDifficulty();
}
