// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a guardian.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Guardian;

public class CraftGuardian extends CraftLivingEntity implements Guardian {
    public CraftGuardian(CraftServer server, CraftWorld world) {
        super(server, sized(new EntityLiving(world.getHandle()), 0.85, 0.85), EntityType.GUARDIAN, 30.0);
    }
}
