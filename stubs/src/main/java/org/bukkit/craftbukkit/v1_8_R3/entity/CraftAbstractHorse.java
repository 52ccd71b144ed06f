// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a horse-like mount with a two-slot
// inventory (saddle, armour).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Vehicle;
import org.bukkit.inventory.Inventory;

public abstract class CraftAbstractHorse extends CraftLivingEntity implements Vehicle {
    private final CraftInventory inventory = new CraftInventory(2, "Horse");

    protected CraftAbstractHorse(CraftServer server, CraftWorld world, EntityType type) {
        super(server, sized(new EntityLiving(world.getHandle()), 1.4, 1.6), type, 20.0);
    }

    public Inventory getInventory() {
        return inventory;
    }
}
