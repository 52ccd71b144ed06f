/*
 * Counts each player's entity-interact events in one-second windows and, when a finished window's
 * count exceeds a configured threshold, flags the player through the shared AutoClickerCheck.
 * Window start times and counts are kept per player UUID in two maps. reset loads the threshold
 * from settings, and check runs the counting inside a try block so an exception is printed rather
 * than thrown.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class ClickRateCheck extends CheatCheck implements PacketHandlerE {
   public static boolean debug;

   private Map lastCount = new HashMap();
   private Map lastTime = new HashMap();
   /**
    * Stays 0 until reset runs, so before that any closed window counts as over the limit.
    */
   private int threshold;
   public final AutoClickerCheck checkRegistry;

   private void checkMovement(CancellableEvent event, PlayerData playerData) {
      if (event instanceof EntityInteractEvent) {
         Player player = playerData.getPlayer();
         UUID uuid = player.getUniqueId();
         // A player with no entry reads as 1, not 0.
         int currentClicks = (Integer) this.lastCount.getOrDefault(uuid, 1);
         long currentTime = System.currentTimeMillis();

         // The player's first event opens the window by recording its start time.
         if (!this.lastTime.containsKey(uuid)) {
            this.lastTime.put(uuid, currentTime);
         } else if (currentTime - (Long) this.lastTime.get(uuid) >= 1000) {
            // the one-second window is over: report too many clicks, then start counting again
            if (currentClicks > this.threshold) {
               this.checkRegistry.flag(
                  this.checkRegistry.getType(),
                  player,
                  uuid,
                  3L,
                  StringDecryptor.decode("", -1574738583) + currentClicks + StringDecryptor.decode("", 1329235968) + this.threshold,
                  StringDecryptor.decode("", -1931526139),
                  null,
                  new CheckFlag[] { CheckFlag.SECONDARY },
                  playerData
               );
            }
            // Clearing both entries starts a new window at this event.
            this.lastCount.remove(uuid);
            this.lastTime.remove(uuid);
         }

         // This adds the current event after the comparison. Just after a window closes the count
         // restarts at 2, and the start time stays unset until the next event records it.
         this.lastCount.put(uuid, (Integer) this.lastCount.getOrDefault(uuid, 1) + 1);
      }
   }

   @Override
   public void reset() {
      this.threshold = PelriNex.getInstance().getSettings().getInt(StringDecryptor.decode("", -318082113));
   }

   @Override
   public void check(CancellableEvent event, PlayerData data) {
      try {
         this.checkMovement(event, data);
      } catch (Exception e) {
         System.out.print(StringDecryptor.decode("", -915066306));
         System.out.print(StringDecryptor.decode("", 689965278));
         e.printStackTrace();
      }
   }

   public ClickRateCheck(AutoClickerCheck checkRegistry) {
      this.checkRegistry = checkRegistry;
   }
}
