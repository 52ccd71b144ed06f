// Stand-in for the Bukkit API (not served by Maven Central): a pig, which can be ridden.
package org.bukkit.entity;

public interface Pig extends LivingEntity, Vehicle {
}
