// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a pig, which can be ridden.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;

public class CraftPig extends CraftLivingEntity implements Pig {
    public CraftPig(CraftServer server, CraftWorld world) {
        super(server, sized(new EntityLiving(world.getHandle()), 0.9, 0.9), EntityType.PIG, 10.0);
    }
}
