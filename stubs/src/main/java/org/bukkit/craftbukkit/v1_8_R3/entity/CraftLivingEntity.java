// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a living entity and its health.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final double maxHealth;
    private volatile double health;

    public CraftLivingEntity(CraftServer server, EntityLiving handle, EntityType type, double maxHealth) {
        this(server, handle, type, UUID.randomUUID(), maxHealth);
    }

    protected CraftLivingEntity(CraftServer server, EntityLiving handle, EntityType type, UUID uniqueId, double maxHealth) {
        super(server, handle, type, uniqueId);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    @Override
    public EntityLiving getHandle() {
        return (EntityLiving) handle;
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Sets the health (0 to the maximum); at 0 the entity is dead. */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("health must be between 0 and " + maxHealth + ", was " + health);
        }
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public boolean isDead() {
        return super.isDead() || health <= 0;
    }

    @Override
    public double getEyeHeight() {
        return handle.length * 0.85;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0.0, getEyeHeight(), 0.0);
    }

    /** None: the stand-in's entities have no potion effects. */
    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>();
    }
}
