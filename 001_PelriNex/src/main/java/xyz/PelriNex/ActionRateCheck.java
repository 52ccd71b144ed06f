/*
 * Tracks, for each player, the milliseconds between successive location-change events and checks
 * them on a repeating timer, flagging the player through the MorePacketsCheck detector when the
 * average gap falls below a configured threshold. handleEvent feeds recordAction, which keeps the
 * last action time in lastSeen and a growing array of gaps in timestamps. Every 20 ticks the task
 * reads each eligible player's gaps, averages them and then removes both map entries, so each
 * evaluation window starts empty. Permission, config switches and flag text come from a string
 * table built once when the class loads.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.scheduler.BukkitScheduler;

public class ActionRateCheck extends SessionEventHandler {
   private static final String[] decodedStrings;
   public final MorePacketsCheck detector;
   /**
    * Time in ms of the player's latest recorded action; its presence means at least one action has
    * been seen.
    */
   private Map<UUID, Long> lastSeen = Collections.synchronizedMap(new HashMap<UUID, Long>());
   /**
    * Despite the name, holds gaps in ms between consecutive actions, in arrival order; each action
    * replaces the array with one that is one element longer.
    */
   private Map<UUID, Long[]> timestamps;
   public static boolean tamperFlag = false;

   private ActionRateCheck(MorePacketsCheck detector) {
      this.detector = detector;
      this.timestamps = Collections.synchronizedMap(new HashMap<UUID, Long[]>());
      // Each instance schedules its own repeating task when it is constructed, so creating another
      // instance adds another timer.
      this.startCheckTask();
   }

   /**
    * The config argument is not read; thresholds and switches are fetched from the main config on
    * every task run.
    */
   public ActionRateCheck(MorePacketsCheck detector, CheckConfig config) {
      this(detector);
   }

   @Override
   public void handleEvent(Event event, PlayerData data) {
      if (PelriNex.guard == 0) {
         try {
            // Only location changes count as actions; every other event type leaves the data
            // untouched.
            if (event instanceof LocationChangeEvent) {
               this.recordAction(data);
            }
         } catch (RuntimeException e) {
            throw e;
         }
      }

   }

   @Override
   public void onSessionClosed(UUID uuid) {
   }

   /**
    * Actions at 1000, 1050 and 1120 ms give lastSeen 1000, then gaps [50] with lastSeen 1050, then
    * gaps [50, 70] with lastSeen 1120.
    */
   private void recordAction(PlayerData data) {
      boolean guarded = PelriNex.guard != 0;
      UUID uuid = data.getPlayer().getUniqueId();

      boolean known = this.lastSeen.containsKey(uuid);
      if (!guarded) {
         if (tamperFlag) {
            throw null;
         }

         // The first action only records its time
         if (!known) {
            this.lastSeen.put(uuid, System.currentTimeMillis());
            return;
         }

         // From here on, known means a gap array already exists, not just a first timestamp.
         known = this.timestamps.containsKey(uuid);
      }

      Long[] intervals;
      if (known) {
         intervals = this.timestamps.get(uuid);
         if (tamperFlag) {
            throw null;
         }
      } else {
         // Second action: the gap since the first becomes a one-element array, and the method
         // stops after moving lastSeen forward.
         intervals = this.timestamps.put(uuid, new Long[]{System.currentTimeMillis() - this.lastSeen.get(uuid)});
         if (!guarded) {
            this.lastSeen.put(uuid, System.currentTimeMillis());
            return;
         }
      }

      // Old gaps plus the new one are copied into a fresh array, so the stored array grows by one
      // until the timer clears it.
      List<Long> merged = Collections.synchronizedList(new ArrayList<Long>());
      merged.addAll(Arrays.asList(intervals));
      merged.add(System.currentTimeMillis() - this.lastSeen.get(uuid));
      Long[] updated = new Long[merged.size()];

      for (int index = 0; index < updated.length; ++index) {
         updated[index] = merged.get(index);
         if (guarded) {
            return;
         }
      }

      this.timestamps.put(uuid, updated);
      if (tamperFlag) {
         throw null;
      } else {
         // lastSeen moves only after the gap is stored, so the next gap is measured from this
         // action.
         this.lastSeen.put(uuid, System.currentTimeMillis());
      }
   }

   private void startCheckTask() {
      BukkitScheduler scheduler = Bukkit.getScheduler();
      PelriNex plugin = PelriNex.getInstance();
      Runnable task = () -> {
         boolean guarded = PelriNex.guard != 0;
         Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();

         while (iterator.hasNext()) {
            Player player = iterator.next();
            // Players with the permission are skipped; both config switches must be enabled
            boolean checked = player.hasPermission(MethodSignature.decode(decodedStrings[0]));
            if (!guarded) {
               if (checked) {
                  if (tamperFlag) {
                     throw null;
                  }
                  continue;
               }

               // Both config switches must be true before the player is evaluated.
               checked = PelriNex.getInstance().getMainConfig().getBoolean(LinearTransform.decrypt(decodedStrings[1]));
               if (!checked) {
                  continue;
               }

               if (tamperFlag) {
                  throw null;
               }

               checked = PelriNex.getInstance().getMainConfig().getBoolean(MethodSignature.decode(decodedStrings[2]));
            }

            if (!checked) {
               if (tamperFlag) {
                  throw null;
               }
               continue;
            }

            UUID uuid = player.getUniqueId();
            // Players without a session, or with fewer than two actions and thus no gaps, are
            // skipped; their lastSeen entry stays, so a later gap may span several periods.
            if (!guarded && !SessionRegistry.contains(uuid)) {
               continue;
            }

            PlayerData data = SessionRegistry.getSession(uuid);
            if (!guarded && !this.timestamps.containsKey(uuid)) {
               continue;
            }

            Long[] intervals = this.timestamps.get(uuid);
            if (guarded) {
               return;
            }

            // Gaps [40, 60, 50] average 50; with a configured threshold of 60 the player is
            // flagged at level 3 with the ACTION_RATE flag.
            if (averageInterval(intervals) < PelriNex.getInstance().getMainConfig().getDouble(LinearTransform.decrypt(decodedStrings[5]))) {
               this.detector
                  .flag(
                     this.detector.getType(),
                     player,
                     uuid,
                     3L,
                     MethodSignature.decode(decodedStrings[4]),
                     LinearTransform.decrypt(decodedStrings[3]),
                     null,
                     new CheckFlag[]{CheckFlag.ACTION_RATE},
                     data
                 );
            }

            // Intervals are collected anew for every period
            this.lastSeen.remove(uuid);
            this.timestamps.remove(uuid);
         }

      };
      // The same value serves as the initial delay and the repeat period, both in server ticks.
      long period = 20L;
      scheduler.runTaskTimer(plugin, task, period, period);
   }

   /**
    * Stored arrays always hold at least one element, so the division never has a zero divisor; it
    * truncates, e.g. [10, 15] gives 25 / 2 = 12.
    */
   private long averageInterval(Long[] intervals) {
      boolean guarded = PelriNex.guard != 0;
      long total = 0L;
      for (long interval : intervals) {
         total += interval;
         if (guarded) {
            return total;
         }

         if (tamperFlag) {
            throw null;
         }
      }

      return total / (long)intervals.length;
   }

   // Chunks of the source are XOR-masked with a seven-key cycle; after the first chunk each is prefixed by its length
   private static String[] decodeStrings() {
      String[] table = new String[-160097820 ^ -160097822];
      int count = 0;
      String source = StringCipher.decode("", 2110254267);
      int chunkLength = -556848535 ^ -556848526;
      boolean secondPass = false;
      int offset = -1;

      while (true) {
         offset++;
         char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
         int position = 0;
         do {
            int key;
            switch (position % (-494009668 ^ -494009669)) {
               case 0:
                  key = -1548736805 ^ -1548736892;
                  break;
               case 1:
                  key = -80588168 ^ -80588203;
                  break;
               case 2:
                  key = 1209896723 ^ 1209896754;
                  break;
               case 3:
                  key = -504075093 ^ -504075127;
                  break;
               case 4:
                  key = -815120574 ^ -815120533;
                  break;
               case 5:
                  key = -431884544 ^ -431884491;
                  break;
               default:
                  key = -2062473100 ^ -2062473171;
            }

            chars[position] = (char)(chars[position] ^ key);
            ++position;
         } while (position < chars.length);

         // Each decoded chunk fills the next table slot in order, so the index order used
         // elsewhere depends on the chunk order in the source.
         table[count++] = new String(chars).intern();
         offset += chunkLength;
         // The char after a chunk gives the next chunk's length; once the first source runs out, a
         // second source is read the same way, and the table is returned when that one ends too.
         if (offset < source.length()) {
            chunkLength = source.charAt(offset);
         } else if (!secondPass) {
            secondPass = true;
            source = StringCipher.decode("", 2117212004);
            chunkLength = 1202233354 ^ 1202233356;
            offset = -1;
         } else {
            return table;
         }
      }
   }

   static {
      // Filled during class initialisation, before any instance can start the timer task that
      // reads it.
      decodedStrings = decodeStrings();
   }
}
