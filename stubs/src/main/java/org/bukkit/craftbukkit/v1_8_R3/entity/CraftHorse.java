// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a horse.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;

public class CraftHorse extends CraftAbstractHorse implements Horse {
    public CraftHorse(CraftServer server, CraftWorld world) {
        super(server, world, EntityType.HORSE);
    }
}
