/*
 * Runs the liquid-walk check on each incoming event, but only once a series of gates all pass: a
 * config switch, server TPS, the player's cheat permission, the player's active flag, a settings
 * timer and counter, exemption and vehicle state. Events that pass go to one or both sub-checks,
 * each switched by its own config key. The config keys come from a string table that the static
 * initializer builds once at class load. Each key goes through KeyCipher or AltKeyCipher before
 * lookup.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class LiquidWalkCheck extends CheatCheck {
   private BaseEventCheck2 walkCheck;
   /**
    * Both sub-checks get this check as owner; fallbackCheck is built at field initialization,
    * while walkCheck is set in the constructor.
    */
   private BaseEventCheck2 fallbackCheck = new PlayerMovementCheck(this, null);
   private static final String[] stringTable;
   public static boolean HaltFlag = false;

   @Override
   public void onEvent(Event event, PlayerData data) {
      // Master switch for the whole check, read from the third table entry.
      if (!PelriNex.getInstance().getMainConfig().getBoolean(KeyCipher.decrypt(stringTable[2]))) {
         return;
      }

      // Nothing is checked while the tracked TPS is below the mode's threshold value.
      if (TpsTracker.getTps() < CheckMode.TPS_THRESHOLD.getValue()) {
         return;
      }

      if (data.hasCheatPermission(this.getType())) {
         return;
      }

      if (!data.isActive()) {
         return;
      }

      // Events are ignored until the settings timer reports at least 100 elapsed.
      if (data.getSettings().getTimer().getElapsed() < 100L) {
         return;
      }

      if (data.getSettings().getCounter().getCount() != 0) {
         return;
      }

      if (PlayerUtil.isExempt(data.getPlayer())) {
         return;
      }

      if (data.getPlayer().isInsideVehicle()) {
         return;
      }

      // The two config switches are independent, so one event can reach both sub-checks, with
      // fallbackCheck always first.
      if (PelriNex.getInstance().getMainConfig().getBoolean(AltKeyCipher.decrypt(stringTable[1]))) {
         this.fallbackCheck.handleEvent(event, data);
      }

      if (PelriNex.getInstance().getMainConfig().getBoolean(KeyCipher.decrypt(stringTable[0]))) {
         this.walkCheck.handleEvent(event, data);
      }
   }

   public LiquidWalkCheck() {
      super(CheatType.LiquidWalk, CheckCategory.MOVEMENT, CheckMode.LIQUID_WALK);
      this.walkCheck = new WalkCheck(this, null);
   }

   static {
      // Table size and first part length both come from constant expressions evaluated at class
      // load.
      String[] table = new String[436786074 ^ 436786073];
      int count = 625187482 ^ 625187482;
      String packed = StringCipher.decode("", 1857795357);
      int packedLength = packed.length();
      int partLength = 965398277 ^ 965398308;
      int index = -1;

      // the packed text holds several parts; each later part is prefixed by its length
      while (true) {
         // Index starts at -1, so this step lands on the first character of a part and steps past
         // the length character before every later part.
         index++;
         char[] chars = packed.substring(index, index + partLength).toCharArray();
         int position = 0;

         // each character is xored with a key that repeats every seven characters
         do {
            int key;
            switch (position % 7) {
               case 0:
                  key = 55;
                  break;
               case 1:
                  key = 78;
                  break;
               case 2:
                  key = 74;
                  break;
               case 3:
                  key = 74;
                  break;
               case 4:
                  key = 40;
                  break;
               case 5:
                  key = 11;
                  break;
               default:
                  key = 104;
                  break;
            }

            chars[position] = (char)(chars[position] ^ key);
            position++;
         } while (position < chars.length);

         // Parts are stored in table order, so the first decoded part becomes stringTable[0].
         table[count++] = new String(chars).intern();
         // For a first part of length n, index moves from 0 to n; charAt(n) then gives the next
         // part's length, and the loop stops once index reaches the packed length.
         if ((index += partLength) >= packedLength) {
            break;
         }

         partLength = packed.charAt(index);
      }

      stringTable = table;
   }
}
