// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): an item lying on the ground.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.Entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;

public class CraftItem extends CraftEntity {
    public CraftItem(CraftServer server, CraftWorld world) {
        super(server, sized(new Entity(world.getHandle()), 0.25, 0.25), EntityType.DROPPED_ITEM);
    }
}
