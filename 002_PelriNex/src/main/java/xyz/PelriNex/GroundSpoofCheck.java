package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class GroundSpoofCheck extends CheatDetector implements FlagHolder {

   public static boolean guardFlag = false;

   private PacketHandler2 fallback = new AirMovementCheck(this, null);


   public GroundSpoofCheck() {
      super(CheatType.GroundSpoof, CheatCategory.category, Settings.priority);
      this.initChecks(this);
   }

   @Override
   public void check(CancellableEvent event, PlayerData data) {
      // Skipped for the first 800 ms of the timer, for exempt players and when disabled in the settings
      if (data.getTimers().getGroundSpoofTimer().getElapsed() >= 800L) {
         if (!data.getState().isExempt() && PelriNex.getInstance().getSettingsConfig().getBoolean(StringDecryptor.decode("", -1450509656))) {
            this.fallback.handle(event, data);
         }

      }
   }
}
