// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a skeleton horse.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.SkeletonHorse;

public class CraftSkeletonHorse extends CraftAbstractHorse implements SkeletonHorse {
    public CraftSkeletonHorse(CraftServer server, CraftWorld world) {
        super(server, world, EntityType.SKELETON_HORSE);
    }
}
