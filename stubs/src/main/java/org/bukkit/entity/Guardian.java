// Stand-in for the Bukkit API (not served by Maven Central): a guardian.
package org.bukkit.entity;

public interface Guardian extends LivingEntity {
}
