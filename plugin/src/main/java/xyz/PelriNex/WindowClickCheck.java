/*
 * Reports inventory window clicks through the owning InventoryActionCheck. handle lets only
 * WindowClickContext events through, and it prints any exception raised while checking instead of
 * rethrowing it. checkClick skips the click when the player's movement data reports active.
 * Otherwise it flags the click with a single WINDOW_CLICK flag, the decoded message and detail,
 * and the click context.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class WindowClickCheck extends CheatCheck implements ClickCheckHandler {
   public final InventoryActionCheck inventoryCheck;
   public static boolean guardFlag2;

   @Override
   public void handle(CancellableEvent event, PlayerData data) {
      int stage = CheatCheck.state;
      if (stage == 0 && !(event instanceof WindowClickContext)) {
         return;
      }
      WindowClickContext context = (WindowClickContext) event;

      try {
         this.checkClick(context, data);
      } catch (Exception e) {
         System.out.print(StringDecryptor.decode("", -1540194399));
         System.out.print(StringDecryptor.decode("", 765011564));
         e.printStackTrace();
      }
   }

   /**
    * The ConfigFlags argument is ignored; only the inventory check is stored.
    */
   public WindowClickCheck(InventoryActionCheck inventoryCheck, ConfigFlags flags) {
      this(inventoryCheck);
   }

   @Override
   public void reset() {
   }

   private WindowClickCheck(InventoryActionCheck inventoryCheck) {
      this.inventoryCheck = inventoryCheck;
   }

   private void checkClick(WindowClickContext context, PlayerData data) {
      Player player = data.getPlayer();
      UUID uniqueId = player.getUniqueId();

      // This is the only condition, so every click made while movement data is inactive is
      // reported.
      if (data.getMovementData().isActive()) {
         return;
      }
      InventoryActionCheck check = this.inventoryCheck;
      CheatType type = this.inventoryCheck.getType();

      String message = StringDecryptor.decode("", -1192970085);

      String detail = StringDecryptor.decode("", -929710223);

      CheckFlag[] flags = new CheckFlag[-364409098 ^ -364409097];
      int first = 490845841 ^ 490845840;
      int second = 2007477823 ^ 2007477822;
      flags[279563298 ^ 279563298] = CheckFlag.WINDOW_CLICK;
      check.flag(type, player, uniqueId, 0xf2600ae478378116L ^ 0xf2600ae478378115L, message, detail, context, flags, data);
   }
}
