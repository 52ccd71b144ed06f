/*
 * Watches SettingsEvent updates per player and flags through the owning MorePacketsCheck when
 * events close together carry different index values. Two maps keyed by UUID hold the time and
 * index of the player's previous event. The first event only stores a time; the first one within
 * 100 ms after it only stores an index, and later events compare against both and then overwrite
 * them.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class FlagThrottle extends CheatCheck implements TimerHandler {

   public final MorePacketsCheck owner;
   private Map lastFlagLevels;
   private Map lastFlagTimes = new HashMap();
   public static boolean guardFlag = false;


   /**
    * The private constructor creates the index map; the public one ignores its marker argument.
    */
   private FlagThrottle(MorePacketsCheck owner) {
      this.owner = owner;
      this.lastFlagLevels = new HashMap();
   }

   public FlagThrottle(MorePacketsCheck owner, GuardFlags2 marker) {
      this(owner);
   }

   @Override
   public void reset() {
   }

   @Override
   public void handle(CancellableEvent event, PlayerData data) {
      // Events of any other type are ignored.
      if (event instanceof SettingsEvent) {
         SettingsEvent ev = (SettingsEvent) event;

         // Exceptions from flagPlayer are printed and swallowed, so processing of the event goes
         // on.
         try {
            this.flagPlayer(ev, data);
         } catch (Exception e) {
            System.out.print(StringDecryptor.decode("", 503037410));
            System.out.print(StringDecryptor.decode("", 826545765));
            e.printStackTrace();
         }

      }
   }

   private void flagPlayer(SettingsEvent event, PlayerData data) {
      Player player = data.getPlayer();
      UUID uuid = player.getUniqueId();
      if (!this.lastFlagTimes.containsKey(uuid)) {
         this.lastFlagTimes.put(uuid, Long.valueOf(System.currentTimeMillis()));
      } else {
         long lastFlag = (Long) this.lastFlagTimes.get(uuid);
         long now = System.currentTimeMillis();
         // A changed value within 100 ms of the previous one is flagged
         if (lastFlag + 100L >= now) {
            // Returns without updating the time, so for example events at 0, 50 and 80 ms all
            // compare against the time stored at 0.
            if (!this.lastFlagLevels.containsKey(uuid)) {
               this.lastFlagLevels.put(uuid, Byte.valueOf((byte) event.getIndex()));
               return;
            }
            int lastLevel = ((Byte) this.lastFlagLevels.get(uuid)).intValue();
            // Both the stored and the current index are narrowed to byte, so indices differing by
            // a multiple of 256 compare equal.
            byte currentLevel = (byte) event.getIndex();
            if (lastLevel != currentLevel) {
               // Reports the violation with the value 3 and the DEFAULT flag.
               owner.handleViolation(owner.getType(), player, uuid,
                      3L, StringDecryptor.decode("", 2036070992),
                      StringDecryptor.decode("", -1854380465), event,
                      new CheckFlag[] { CheckFlag.DEFAULT }, data);
            }
         }
         // Runs whether or not a violation was reported, so the next event compares against this
         // one.
         this.lastFlagTimes.put(uuid, Long.valueOf(now));
         this.lastFlagLevels.put(uuid, Byte.valueOf((byte) event.getIndex()));
      }

   }

}
