// Stand-in for the Bukkit API (not served by Maven Central): an entity with health, eyes and potion effects.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {
    double getHealth();

    void setHealth(double health);

    double getEyeHeight();

    Location getEyeLocation();

    Collection<PotionEffect> getActivePotionEffects();
}
