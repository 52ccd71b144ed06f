// Stand-in for the Bukkit API (not served by Maven Central): one block position of a world, read live.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    void setType(Material type);

    byte getData();

    Location getLocation();

    BlockState getState();

    Block getRelative(BlockFace face);

    World getWorld();

    int getX();

    int getY();

    int getZ();
}
