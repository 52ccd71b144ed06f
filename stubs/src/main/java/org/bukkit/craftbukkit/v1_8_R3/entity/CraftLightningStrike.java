// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a lightning strike (effect only).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.Entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public class CraftLightningStrike extends CraftEntity implements LightningStrike {
    public CraftLightningStrike(CraftServer server, CraftWorld world) {
        super(server, sized(new Entity(world.getHandle()), 0.0, 0.0), EntityType.LIGHTNING);
    }
}
