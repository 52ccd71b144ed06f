// Stand-in for the Bukkit API (not served by Maven Central): a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public interface BlockState {
    Block getBlock();

    MaterialData getData();

    Location getLocation();

    Material getType();
}
