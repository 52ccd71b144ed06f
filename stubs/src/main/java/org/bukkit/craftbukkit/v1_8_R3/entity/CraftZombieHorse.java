// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a zombie horse.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ZombieHorse;

public class CraftZombieHorse extends CraftAbstractHorse implements ZombieHorse {
    public CraftZombieHorse(CraftServer server, CraftWorld world) {
        super(server, world, EntityType.ZOMBIE_HORSE);
    }
}
