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
      // Skipped for 800 ms after a teleport or respawn, for exempt players and when disabled in the settings
      if (data.getTimers().getRespawnTimer().getElapsed() >= 800L) {
         if (!data.getState().isInvulnerable() && PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -1450509656))) {
            this.fallback.handle(event, data);
         }

      }
   }
}
