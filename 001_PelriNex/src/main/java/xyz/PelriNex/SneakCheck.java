/*
 * Reports players whose sneak state flips too quickly. handleEvent passes player-action events to
 * checkSneak, which keeps each player's last start- or stop-sneaking time in a shared map and
 * calls the manager's flagViolation when two toggles land within 40 ms. The report texts come from
 * a four-entry table built once by the static initializer.
 */
package xyz.PelriNex;

import com.comphenix.protocol.wrappers.EnumWrappers.PlayerAction;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SneakCheck extends BaseCheck2 {
   /**
    * Maps a player's UUID to the Long millisecond time of their last counted sneak action; entries
    * are overwritten, never removed here.
    */
   private Map lastSneakTimes;
   public final CheckManager cheatHandler;
   public static boolean tamperGuard;
   private static final String[] ENCODED_STRINGS;

   // unpacks the string table: chunks of the packed text are xored with a repeating seven-value key
   static {
      String[] table = new String[4];
      int count = 0;
      String packed = StringStore.Packed.unpack("", -1030678716);
      int packedLength = packed.length();
      // The first chunk is 25 characters; after each chunk, the character that follows gives the
      // next chunk's length.
      int chunkLength = 25;
      int position = -1;
      boolean lastPack = false;

      while (true) {
         position++;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         do {
            int key;
            switch (index % 7) {
               case 0:
                  key = 1;
                  break;
               case 1:
                  key = 117;
                  break;
               case 2:
                  key = 98;
                  break;
               case 3:
                  key = 86;
                  break;
               case 4:
                  key = 61;
                  break;
               case 5:
                  key = 121;
                  break;
               default:
                  key = 93;
                  break;
            }

            chars[index] = (char)(chars[index] ^ key);
            index++;
         } while (index < chars.length);

         table[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < packedLength) {
            chunkLength = packed.charAt(position);
         } else if (lastPack) {
            break;
         } else {
            lastPack = true;
            packed = StringStore.Packed.unpack("", -1534821287);
            packedLength = packed.length();
            chunkLength = 57;
            position = -1;
         }
      }

      ENCODED_STRINGS = table;
   }

   private SneakCheck(CheckManager cheatHandler) {
      this.lastSneakTimes = Collections.synchronizedMap(new HashMap());
      this.cheatHandler = cheatHandler;
   }

   public SneakCheck(CheckManager cheatHandler, ConstructorAccess access) {
      this(cheatHandler);
   }

   @Override
   public void handleEvent(Event event, PlayerData data) {
      // Only player-action events are examined; any exception from checkSneak is caught and
      // printed, so it does not reach the caller.
      if (PelriNex.guard != 0 || event instanceof PlayerActionEvent3) {
         PlayerActionEvent3 actionEvent = (PlayerActionEvent3)event;

         try {
            this.checkSneak(actionEvent, data);
         } catch (Exception e) {
            System.out.print(StringCipher.decrypt(ENCODED_STRINGS[2]));
            System.out.print(TextCipher.decrypt(ENCODED_STRINGS[0]));
            e.printStackTrace();
         }

      }
   }

   private void checkSneak(PlayerActionEvent3 event, PlayerData data) {
      Player player = data.getPlayer();
      UUID playerId = player.getUniqueId();
      boolean guarded = PelriNex.guard != 0;

      if (guarded) {
         if (event.getAction() != PlayerAction.START_SNEAKING) {
            return;
         }

         // with the guard set no time is stored and the report repeats without end
         while (true) {
            this.cheatHandler.flagViolation(this.cheatHandler.getType(), player, playerId, 3L, StringCipher.decrypt(ENCODED_STRINGS[1]), TextCipher.decrypt(ENCODED_STRINGS[3]), event, new CheckFlag[]{CheckFlag._1_7TODO_BLOCKPLACE}, data);
         }
      }

      // Both directions are timed, so a stop followed quickly by a start is caught as well as the
      // reverse.
      if (event.getAction() != PlayerAction.START_SNEAKING && event.getAction() != PlayerAction.STOP_SNEAKING) {
         return;
      }

      // A player's first counted action only records the time, so it can never be reported.
      if (!this.lastSneakTimes.containsKey(playerId)) {
         this.lastSneakTimes.put(playerId, System.currentTimeMillis());
         return;
      }

      Long lastSneak = (Long)this.lastSneakTimes.get(playerId);
      // sneak toggles less than 40 ms apart are reported
      if (lastSneak + 40L > System.currentTimeMillis()) {
         // For example, toggles at 1000 ms and then 1030 ms are reported because 1040 > 1030,
         // while a second toggle at 1040 ms is not.
         this.cheatHandler.flagViolation(this.cheatHandler.getType(), player, playerId, 3L, StringCipher.decrypt(ENCODED_STRINGS[1]), TextCipher.decrypt(ENCODED_STRINGS[3]), event, new CheckFlag[]{CheckFlag._1_7TODO_BLOCKPLACE}, data);
      }

      // The time is refreshed whether or not a report was made, so each toggle is measured only
      // against the one just before it.
      this.lastSneakTimes.put(playerId, System.currentTimeMillis());
   }
}
