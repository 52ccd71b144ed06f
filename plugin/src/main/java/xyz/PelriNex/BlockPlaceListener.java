/*
 * Passes each block placement by a player with an active session into the plugin's checks. It
 * wraps the event in a BlockEvent, records the placement in the player's data, runs the trackers
 * through LoginGuardListener, and cancels the Bukkit event if either step marked the wrapper
 * cancelled.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public final class BlockPlaceListener implements Listener {

   public static boolean guardFlag = false;

   @EventHandler
   public void onBlockPlace(BlockPlaceEvent event) {
      final UUID uuid = event.getPlayer().getUniqueId();
      if (!SessionRegistry.isActive(uuid)) {
         return;
      } else {
         PlayerData data = SessionRegistry.getSession(uuid);
         CancellableEvent casted = new BlockEvent(data, event.getBlockPlaced(), null);
         // Runs before the trackers, so a cancellation from the join timer is already set when
         // they see the wrapper.
         this.trackPlacedBlock(casted, data);
         LoginGuardListener.getInstance().tickTrackers(casted, data);
         if (casted.isCancelled()) {
            event.setCancelled(true);
         }

      }
   }

   private void trackPlacedBlock(CancellableEvent event, PlayerData data) {
      BlockEvent op = (BlockEvent) event;

      // Stores the placed block's location, the movement tick count at placement and the block
      // type.
      BlockRecord ctx = new BlockRecord(BlockEvent.blockOf(op).getLocation(), data.getMovement().getTickCount(), BlockEvent.blockOf(op).getType());
      // Keeps at most 17 recorded placements
      if (data.getPlacedBlocks().size() <= 16) {
         data.getPlacedBlocks().add(ctx);
      }

      // A placement while the join timer shows under 800 elapsed is cancelled but has still been
      // recorded above.
      if (data.getTimers().getJoinTimer().getElapsed() < 800L) {
         op.setCancelled(true);
      }

   }
}
