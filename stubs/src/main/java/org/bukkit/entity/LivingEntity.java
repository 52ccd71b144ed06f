// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.entity;

public interface LivingEntity extends org.bukkit.entity.Entity {
    java.util.Collection<org.bukkit.potion.PotionEffect> getActivePotionEffects();
    org.bukkit.Location getEyeLocation();
    void setHealth(double p0);
    double getEyeHeight();
    double getHealth();
}
