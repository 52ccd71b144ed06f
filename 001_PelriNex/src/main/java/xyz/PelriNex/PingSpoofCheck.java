/*
 * Gates the ping-spoof check and passes each event on to a MovementCheck3 handler once every gate
 * passes. When PelriNex.guard is zero, it returns early on a disabled first config flag, on server
 * TPS below CheckMode.MIN_TPS, on a player holding the cheat permission for this type, or on an
 * inactive player, and then reads a second config key. Otherwise only the first flag decides. Both
 * key names come from the strings8 table filled in the static block.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class PingSpoofCheck extends CheatCheck {
   private static final String[] strings8;
   public static boolean guardFlag;
   private BaseEventCheck handler = new MovementCheck3(this, null);

   public PingSpoofCheck() {
      super(CheatType.PingSpoof, CheckCategory.NETWORK, CheckMode.PING_SPOOF);
   }

   @Override
   public void onEvent(Event event, PlayerData data) {
      int guard = PelriNex.guard;

      boolean enabled = PelriNex.getInstance().getMainConfig().getBoolean(MessageKey.decrypt(strings8[1]));
      if (guard == 0) {
         if (guardFlag) {
            throw null;
         }

         if (!enabled) {
            return;
         }

         if (guardFlag) {
            throw null;
         }

         // skip while the server runs below the configured TPS
         if (TpsTracker.getTps() < CheckMode.MIN_TPS.doubleValue()) {
            return;
         }

         if (guardFlag) {
            throw null;
         }

         if (data.hasCheatPermission(this.getType())) {
            return;
         }

         if (!data.isActive()) {
            return;
         }

         // This result replaces the first flag, so on this path the handler runs only if the
         // second flag is true.
         enabled = PelriNex.getInstance().getMainConfig().getBoolean(StringDecoderB.decrypt(strings8[0]));
      }

      if (!enabled) {
         return;
      }

      this.handler.handleEvent(event, data);
   }

   static {
      // the packed table holds length-prefixed chunks, each xored with a key chosen by position
      String[] decoded = new String[2];
      // Each chunk fills the next slot, so the packed text may hold at most two chunks.
      int count = 0;
      String packed = StringCipher.decode("", 1880304480);
      int packedLength = packed.length();
      int chunkLength = 32;
      // Starts at -1 so the increment at the top of the loop puts the first chunk at position 0.
      // Later increments step past the length character read at the end of the previous pass.
      int offset = -1;

      while (true) {
         ++offset;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         if (guardFlag) {
            throw null;
         }

         int index = 0;
         do {
            int key;
            // The key cycles with period 7 over the position inside the chunk and restarts at 0
            // for each chunk, so position 8 uses the same key as position 1.
            switch (index % 7) {
            case 0:
               key = 71;
               break;
            case 1:
               key = 99;
               break;
            case 2:
               key = 107;
               break;
            case 3:
               key = 87;
               break;
            case 4:
               key = 42;
               break;
            case 5:
               key = 108;
               break;
            default:
               key = 8;
               break;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         if (guardFlag) {
            throw null;
         }

         offset += chunkLength;
         if (offset >= packedLength) {
            break;
         }

         // The character just after a chunk gives the next chunk's length. A char value of 10, for
         // example, gives a 10-character chunk that starts one position later.
         chunkLength = packed.charAt(offset);
      }

      strings8 = decoded;
   }
}
