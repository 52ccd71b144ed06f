// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a living entity: health and potion effects.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final double maxHealth;
    private volatile double health;
    private final Map<PotionEffectType, PotionEffect> potionEffects = new ConcurrentHashMap<>();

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

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(potionEffects.values());
    }

    /** Host: gives the entity an effect, replacing one of the same kind. */
    public void addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
    }

    /** Host: takes an effect of the given kind away. */
    public void removePotionEffect(PotionEffectType type) {
        potionEffects.remove(type);
    }
}
