// Stand-in for the Bukkit API (not served by Maven Central): a task handed to the scheduler.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();

    void cancel();
}
