// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.entity;

public interface Player extends org.bukkit.entity.HumanEntity, org.bukkit.OfflinePlayer, org.bukkit.command.CommandSender {
    boolean canSee(org.bukkit.entity.Player p0);
    String getName();
    java.util.UUID getUniqueId();
    boolean isFlying();
    boolean isSprinting();
    void kickPlayer(String p0);
    void setFlying(boolean p0);
    boolean getAllowFlight();
}
