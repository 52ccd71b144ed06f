/*
 * Periodic task that drops stale per-player timestamps from a TeleportTracker. For each online
 * player with a recorded time, it compares the age in milliseconds with the tracker's timeout,
 * which is held in ticks, and removes the entry once it is older.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ExpiryCleanupTask implements Runnable {
   public final TeleportTracker tracker;

   public ExpiryCleanupTask(TeleportTracker tracker) {
      this.tracker = tracker;
   }

  

   @Override
   public void run() {
      Iterator iterator = Bukkit.getOnlinePlayers().iterator();

      while(iterator.hasNext()) {
         Player player = (Player) iterator.next();
         UUID playerUuid = player.getUniqueId();
         if (TeleportTracker.getTimes(this.tracker).containsKey(playerUuid)) {
            // abs keeps the age non-negative even when the stored time lies ahead of the clock.
            long elapsed = Math.abs(System.currentTimeMillis() - ((Long) TeleportTracker.getTimes(this.tracker).get(playerUuid)).longValue());
            // Converts ticks to milliseconds at 20 ticks per second, with integer division first:
            // 100 ticks gives 5000 ms, and 30 ticks gives 1000 ms.
            long expiryMs = TeleportTracker.getTimeoutTicks(this.tracker) / 20L * 1000L;
            if (elapsed > expiryMs) {
               this.tracker.timestamps.remove(playerUuid);
            }
         }
      }

   }
}
