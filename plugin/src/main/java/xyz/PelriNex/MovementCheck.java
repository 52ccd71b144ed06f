/*
 * Compares each horizontal move with the player's previous one and reports a violation to the
 * shared IrregularMovementCheck when the direction turns by more than 0.2 radians. handle forwards
 * only MovementEvents to checkMovement and prints any exception. Per-player last motions live in a
 * UUID map, so a player's first recorded move cannot flag.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class MovementCheck extends CheatCheck implements AttackHandler {
   public final IrregularMovementCheck handler;
   public static boolean bypassed;
   /**
    * Maps a player UUID to their previous horizontal motion; private, so only checkMovement writes
    * it.
    */
   private Map lastMotions = new HashMap();

   @Override
   public void handle(CancellableEvent event, PlayerData data) {
      if (event instanceof MovementEvent) {
         MovementEvent movement = (MovementEvent)event;

         try {
            this.checkMovement(movement, data);
         } catch (Exception e) {
            System.out.print(StringDecryptor.decode("", -1544870210));
            System.out.print(StringDecryptor.decode("", 1941110873));
            e.printStackTrace();
         }
      }

   }

   @Override
   public void reset() {
   }

   public MovementCheck(IrregularMovementCheck handler) {
      this.handler = handler;
   }

   // Flags a sharp change of horizontal direction compared to the previous move
   private void checkMovement(MovementEvent event, PlayerData data) {
      Player player = data.getPlayer();
      UUID uuid = player.getUniqueId();
      // Y is zeroed so only horizontal direction counts, e.g. (0,64,0) to (0.3,65,0.1) gives
      // (0.3,0,0.1).
      Vector motion = new Vector(event.getLocation2().getX() - event.getPreviousLocation().getX(), 0.0D, event.getLocation2().getZ() - event.getPreviousLocation().getZ());
      double distanceSquared = Math.pow(event.getLocation2().getX() - event.getPreviousLocation().getX(), 2.0D) + Math.pow(event.getLocation2().getZ() - event.getPreviousLocation().getZ(), 2.0D);
      // Moves under about 0.122 blocks skip the check but still overwrite the stored motion below.
      if (distanceSquared > 0.015D) {
         double angle = motion.angle((Vector)this.lastMotions.getOrDefault(player.getUniqueId(), new Vector(0, 0, 0)));
         if (!BlockUtil.isObstructed(event.getLocation2())) {
            if (!BlockUtil.isSpecialGround(event.getPreviousLocation().clone().add(0.0D, -0.3D, 0.0D))) {
               if (!BlockUtil.isObstructed(event.getLocation2().clone().add(0.0D, 1.0D, 0.0D))) {
                  if (!data.getStatus().isHidden()) {
                     if (this.lastMotions.containsKey(player.getUniqueId())) {
                        // 0.2 radians is about 11.5 degrees; turning from (1,0,0) to (0,0,1) gives
                        // about 1.57 and flags.
                        if (angle > 0.2D) {
                           this.handler.handleViolation(this.handler.getType(), player, uuid, 3L, StringDecryptor.decode("", 656219331) + angle + StringDecryptor.decode("", 1137336506) + distanceSquared, StringDecryptor.decode("", 1530274103), event, new CheckFlag[]{CheckFlag.DEFAULT}, data);
                        }
                     }
                  }
               }
            }
         }
      }

      // Runs for every move, exempt or not, so the next comparison uses the latest motion.
      this.lastMotions.put(player.getUniqueId(), motion);
   }
}
