// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.scheduler;

public interface BukkitScheduler {
    org.bukkit.scheduler.BukkitTask runTaskAsynchronously(org.bukkit.plugin.Plugin p0, Runnable p1);
    org.bukkit.scheduler.BukkitTask runTaskTimer(org.bukkit.plugin.Plugin p0, Runnable p1, long p2, long p3);
    org.bukkit.scheduler.BukkitTask runTaskTimerAsynchronously(org.bukkit.plugin.Plugin p0, Runnable p1, long p2, long p3);
    org.bukkit.scheduler.BukkitTask runTask(org.bukkit.plugin.Plugin p0, Runnable p1);
    org.bukkit.scheduler.BukkitTask runTaskLater(org.bukkit.plugin.Plugin p0, Runnable p1, long p2);
    int scheduleSyncRepeatingTask(org.bukkit.plugin.Plugin p0, Runnable p1, long p2, long p3);
}
