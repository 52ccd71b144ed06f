/*
 * Flags players who toggle sneaking faster than a configured interval. handle passes only
 * entity-action events to checkSneak, and it prints any exception from it instead of rethrowing.
 * checkSneak keeps the last sneak start or stop time for each player UUID in lastTimes. The first
 * toggle only records a time. Each later toggle is compared with the stored time, reported through
 * the owning IrregularMovementCheck if it came too soon, and then stored as the new time.
 */
package xyz.PelriNex;

import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class SneakRateCheck extends CheatCheck implements CheckListener {
   /**
    * Raw map from player UUID to the Long timestamp, in milliseconds, of that player's last sneak
    * toggle.
    */
   private Map lastTimes = new HashMap<>();
   public final IrregularMovementCheck check;
   public static boolean guardFlag3;

   /**
    * The second argument is ignored; construction delegates to the private constructor.
    */
   public SneakRateCheck(IrregularMovementCheck check, GuardFlagsD access) {
      this(check);
   }

   @Override
   public void reset() {
   }

   private SneakRateCheck(IrregularMovementCheck check) {
      this.check = check;
   }

   private void checkSneak(EntityActionListener packet, PlayerData data) {
      int stage = CheatCheck.state;
      Player player = data.getPlayer();
      UUID uniqueId = player.getUniqueId();

      // Only sneak start and stop actions are of interest
      EnumWrappers.PlayerAction action = packet.getAction();
      EnumWrappers.PlayerAction expected = EnumWrappers.PlayerAction.START_SNEAKING;
      if (stage == 0) {
         if (guardFlag3) {
            throw null;
         }
         // A non-start action gets a second chance as STOP_SNEAKING, so either toggle direction
         // passes the test below.
         if (action != expected) {
            if (guardFlag3) {
               throw null;
            }
            action = packet.getAction();
            expected = EnumWrappers.PlayerAction.STOP_SNEAKING;
            if (guardFlag3) {
               throw null;
            }
         }
      }
      if (action != expected) {
         return;
      }

      // When no time is stored yet, this toggle is recorded as the baseline and the comparison is
      // skipped.
      if (stage != 0 || !this.lastTimes.containsKey(uniqueId)) {
         this.lastTimes.put(uniqueId, System.currentTimeMillis());
         return;
      }

      // Example: with an interval of 500 ms, a toggle at 1300 after one at 1000 gives 1500 > 1300
      // and is flagged, while a toggle at 1600 is not.
      long interval = PelriNex.getInstance().getSettings().getLong(StringDecryptor.decode("", -408031519));
      Long lastTime = (Long) this.lastTimes.get(uniqueId);
      if (stage == 0) {
         // Toggled again before the configured interval passed
         if (lastTime + interval > System.currentTimeMillis()) {
            if (guardFlag3) {
               throw null;
            }
            IrregularMovementCheck movementCheck = this.check;
            CheatType type = this.check.getType();

            String message = StringDecryptor.decode("", 1507186462);

            String detail = StringDecryptor.decode("", -1247125579);

            CheckFlag[] flags = new CheckFlag[1796028941 ^ 1796028940];
            int first = -1205834095 ^ -1205834096;
            int second = -1937447164 ^ -1937447163;
            flags[192935420 ^ 192935420] = CheckFlag.SNEAK;
            movementCheck.flag(type, player, uniqueId, 0xb3c6363707ebc149L ^ 0xb3c6363707ebc14aL, message, detail, packet, flags, data);
         }
         this.lastTimes.put(uniqueId, System.currentTimeMillis());
      }
   }

   @Override
   public void handle(CancellableEvent event, PlayerData data) {
      int stage = CheatCheck.state;
      if (stage == 0 && !(event instanceof EntityActionListener)) {
         return;
      }
      EntityActionListener packet = (EntityActionListener) event;

      try {
         this.checkSneak(packet, data);
      } catch (Exception e) {
         System.out.print(StringDecryptor.decode("", -1174776163));
         System.out.print(StringDecryptor.decode("", 777161671));
         e.printStackTrace();
      }
   }
}
