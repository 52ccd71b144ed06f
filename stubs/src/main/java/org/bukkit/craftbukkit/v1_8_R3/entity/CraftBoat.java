// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a boat.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.Entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Boat;
import org.bukkit.entity.EntityType;

public class CraftBoat extends CraftEntity implements Boat {
    public CraftBoat(CraftServer server, CraftWorld world) {
        super(server, sized(new Entity(world.getHandle()), 1.5, 0.6), EntityType.BOAT);
    }
}
