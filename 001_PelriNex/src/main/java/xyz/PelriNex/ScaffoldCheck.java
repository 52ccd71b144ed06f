/*
 * Detects scaffold-style block placement from look events and location changes, and reports
 * suspects through the CheatHandler2 held in check. For each event, handle runs three sub-checks
 * in a fixed order, each inside its own try block, so an exception in one still lets the later
 * ones run. Per-player state lives in UUID-keyed synchronized maps. checkScaffold builds up a
 * violations score that LocationChangeEvent handling lowers again. recordRotation keeps the last
 * look values and location, and checkRepeatPlace keeps the last placed face and time.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class ScaffoldCheck extends CheatHandler {
   /**
    * Per-player score that rises by 8, 5 or 3 in checkScaffold, falls by 1 while the player stands
    * nearly still, and falls by 6 on a vertical step near 0.42.
    */
   private Map violations;
   /**
    * Face from the player's previous non-flagging look event, read to take 2 off the working score
    * when the face changes.
    */
   private Map lastFaces;
   public static boolean disabled2 = false;
   /**
    * Millisecond timestamp of the last repeated UP-face event, compared against a 200 ms window.
    */
   private Map lastPlaceTimes;
   /**
    * Filled by the static initializer; each entry is passed through PlayerData.decrypt or
    * MethodSignature.decode before it is used as flag or log text.
    */
   private static final String[] strings;
   /**
    * Holds Float[]{distance, yaw, pitch} from the previous qualifying look event, in that index
    * order.
    */
   private Map lastRotations = Collections.synchronizedMap(new HashMap());
   /**
    * Counts consecutive look events whose distance, yaw and pitch exactly repeat the stored
    * triple.
    */
   private Map lookViolations = Collections.synchronizedMap(new HashMap());
   /**
    * Only ever holds BlockFace.UP, because checkRepeatPlace returns for any other face before
    * writing.
    */
   private Map lastPlacedFaces;
   private Map lastLocations;
   /**
    * Receives every flag; its getType result is passed back to it as the check type.
    */
   public final CheatHandler2 check;

   static {
      // Decodes the string table from two length-prefixed blocks
      String[] table = new String[13];
      int count = 0;
      String data = StringData.Provider.fetch("", -1374232126);
      int dataLength = data.length();
      // The first segment of the first block is 22 chars; each later length is read from the char
      // that follows a segment.
      int partLength = 22;
      // Starts at -1 because the loop pre-increments, and that same increment later steps past
      // each length char.
      int position = -1;
      boolean lastBlock = false;
      while (true) {
         position++;
         String part = data.substring(position, position + partLength);
         char[] chars = part.toCharArray();
         for (int index = 0; index < chars.length; index++) {
            int key;
            // Each char is XORed with one of seven keys, chosen by its index mod 7 within the
            // segment.
            switch (index % 7) {
               case 0:
                  key = 95;
                  break;
               case 1:
                  key = 84;
                  break;
               case 2:
                  key = 125;
                  break;
               case 3:
                  key = 118;
                  break;
               case 4:
                  key = 15;
                  break;
               case 5:
                  key = 34;
                  break;
               default:
                  key = 9;
                  break;
            }
            chars[index] = (char) (chars[index] ^ key);
         }
         // The table holds 13 slots, so the two blocks together must yield exactly 13 segments or
         // this store goes out of bounds.
         table[count++] = new String(chars).intern();
         // Moves past the segment; if data remains, the char at the new position gives the next
         // segment's length.
         if ((position += partLength) < dataLength) {
            partLength = data.charAt(position);
            continue;
         }
         if (lastBlock) {
            break;
         }
         // After the first block is used up, the second block is read with a starting length of
         // 13, and lastBlock ends the loop once that block is also used up.
         data = StringData.Provider.fetch("", -2101833317);
         dataLength = data.length();
         partLength = 13;
         position = -1;
         lastBlock = true;
      }
      strings = table;
   }

   /**
    * Each heuristic stores its raised score, then takes 2 off if the face changed and the score is
    * above 5. It flags when the result exceeds 12 and the player is within 1 block. Example: a
    * stored 5 plus 8 gives 13; with the same face and close enough, the player is flagged. A flag
    * returns at once, so the raised score stays stored and lastFaces is not updated.
    */
   private void checkScaffold(Event event, PlayerData data) {
      if (event instanceof PlayerLookEvent) {
         PlayerLookEvent lookEvent = (PlayerLookEvent) event;
         Player player = data.getPlayer();
         UUID uuid = player.getUniqueId();
         Block block = PlayerUtil.blockAt(lookEvent.getTo());
         Block fromBlock = PlayerUtil.blockAt(lookEvent.getFrom());
         BlockFace face = lookEvent.getFace();
         if (block == null) {
            return;
         }
         if (fromBlock == null) {
            return;
         }
         // Only targets whose Y is one below the player's block Y are scored, and never the UP
         // face.
         if (block.getLocation().getY() == player.getLocation().getBlock().getLocation().getY() - 1.0D
               && face != BlockFace.UP) {
            // This +8 rule needs a solid target and a sprinting player.
            if (PlayerUtil.isSolid(block.getLocation().clone()) && player.isSprinting()) {
               int level = 8;
               if (this.violations.containsKey(uuid)) {
                  level += ((Integer) this.violations.get(uuid)).intValue();
               }
               this.violations.put(uuid, level);
               if (this.lastFaces.containsKey(uuid) && !((BlockFace) this.lastFaces.get(uuid)).equals(face)
                     && level > 5) {
                  level -= 2;
               }
               if (player.getLocation().clone().add(0.5D, -0.5D, 0.5D).distance(block.getLocation()) <= 1.0D
                     && level > 12) {
                  this.check.flag(this.check.getType(), player, uuid, 2L, PlayerData.decrypt(strings[3]),
                        MethodSignature.decode(strings[2]), lookEvent, new CheckFlag[]{CheckFlag.SCAFFOLD}, data);
                  return;
               }
               // Without a flag, the stored score is the discounted value, which replaces the one
               // written above.
               this.violations.put(uuid, level);
            }

            // Fires for a pitch below 50 or above 89 degrees.
            if (player.getLocation().getPitch() < 50.0F || player.getLocation().getPitch() > 89.0F) {
               if (block.getLocation().add(0.5D, 0.5D, 0.5D).distance(player.getLocation()) <= 1.0D
                     && PlayerUtil.isSolid(block.getLocation().clone())) {
                  int level = 5;
                  if (this.violations.containsKey(uuid)) {
                     level += ((Integer) this.violations.get(uuid)).intValue();
                  }
                  this.violations.put(uuid, level);
                  if (this.lastFaces.containsKey(uuid) && !((BlockFace) this.lastFaces.get(uuid)).equals(face)
                        && level > 5) {
                     level -= 2;
                  }
                  if (block.getLocation().clone().add(0.5D, 0.5D, 0.5D).distance(player.getLocation()) <= 1.0D
                        && level > 12) {
                     this.check.flag(this.check.getType(), player, uuid, 2L, PlayerData.decrypt(strings[3]),
                           MethodSignature.decode(strings[5]), lookEvent, new CheckFlag[]{CheckFlag.SCAFFOLD}, data);
                     return;
                  }
                  this.violations.put(uuid, level);
               }
            }

            // Fires when the player is closer to the top-centre of the from block than to the
            // centre of the target block.
            if (player.getLocation().distance(fromBlock.getLocation().clone().add(0.5D, 1.0D, 0.5D))
                  < player.getLocation().distance(block.getLocation().clone().add(0.5D, 0.52D, 0.5D))) {
               int level = 3;
               if (this.violations.containsKey(uuid)) {
                  level += ((Integer) this.violations.get(uuid)).intValue();
               }
               this.violations.put(uuid, level);
               if (this.lastFaces.containsKey(uuid) && !((BlockFace) this.lastFaces.get(uuid)).equals(face)
                     && level > 5) {
                  level -= 2;
               }
               if (block.getLocation().clone().add(0.5D, 0.5D, 0.5D).distance(player.getLocation()) <= 1.0D
                     && level > 12) {
                  this.check.flag(this.check.getType(), player, uuid, 2L, PlayerData.decrypt(strings[3]),
                        MethodSignature.decode(strings[11]), lookEvent, new CheckFlag[]{CheckFlag.SCAFFOLD}, data);
                  return;
               }
               this.violations.put(uuid, level);
            }
         }
         // Saved on every look event that does not flag, including ones whose Y test failed.
         this.lastFaces.put(uuid, face);
      } else if (event instanceof LocationChangeEvent) {
         LocationChangeEvent changeEvent = (LocationChangeEvent) event;
         Player player = data.getPlayer();
         Location previous = changeEvent.getPreviousLocation();
         Location current = changeEvent.getNewLocation();
         UUID uuid = player.getUniqueId();
         // Movement under 0.1 blocks lowers the score by 1, and never below 0.
         if (current.distance(previous) < 0.1D) {
            if (!this.violations.containsKey(uuid)) {
               return;
            }
            int level = ((Integer) this.violations.get(uuid)).intValue();
            if (level > 0) {
               this.violations.put(uuid, ((Integer) this.violations.get(uuid)).intValue() - 1);
            }
            return;
         }
         // A rise within 0.05 of 0.42 blocks, for example 0.40, takes 6 off, but only when the
         // score is at least 6, so a score of 5 stays 5.
         if (Math.abs(current.getY() - previous.getY() - 0.42D) < 0.05D) {
            Integer level = (Integer) this.violations.get(uuid);
            if (level == null) {
               return;
            }
            if (level.intValue() >= 6) {
               this.violations.put(uuid, level.intValue() - 6);
            }
         }
      }
   }

   /**
    * The config is ignored; all setup happens in the private constructor.
    */
   public ScaffoldCheck(CheatHandler2 check, CheckConfig config) {
      this(check);
   }

   @Override
   public void handle(Event event, PlayerData data) {
      if (PlayerUtil.isExempt(data.getPlayer())) {
         return;
      }

      try {
         this.checkRepeatPlace(event, data);
      } catch (Exception e) {
         System.out.print(PlayerData.decrypt(strings[4]));
         System.out.print(MethodSignature.decode(strings[0]));
         e.printStackTrace();
      }

      try {
         this.recordRotation(event, data);
      } catch (Exception e) {
         System.out.print(PlayerData.decrypt(strings[9]));
         System.out.print(MethodSignature.decode(strings[1]));
         e.printStackTrace();
      }

      try {
         this.checkScaffold(event, data);
      } catch (Exception e) {
         System.out.print(PlayerData.decrypt(strings[9]));
         System.out.print(MethodSignature.decode(strings[12]));
         e.printStackTrace();
      }
   }

   /**
    * Flags at once if distance, yaw or pitch exceeds 1.0. It then counts exact repeats of the
    * stored triple after small moves. With identical values the counter goes 1, 2, 3, and the next
    * repeat flags; because the counter stays at 3, every further repeat flags too.
    */
   private void recordRotation(Event event, PlayerData data) {
      if (!(event instanceof PlayerLookEvent)) {
         return;
      }
      PlayerLookEvent lookEvent = (PlayerLookEvent) event;
      Player player = data.getPlayer();
      UUID uuid = player.getUniqueId();
      BlockFace face = lookEvent.getFace();
      float distance = lookEvent.getDistance();
      float yaw = lookEvent.getYaw();
      float pitch = lookEvent.getPitch();
      if (PlayerUtil.blockAt(lookEvent.getTo()) == null) {
         return;
      }
      // UP and DOWN faces return before the stored rotation and location are updated, so they
      // never break a run of repeats.
      if (face.equals(BlockFace.UP)) {
         return;
      }
      if (face.equals(BlockFace.DOWN)) {
         return;
      }

      if (distance > 1.0F || yaw > 1.0F || pitch > 1.0F) {
         this.check.flag(this.check.getType(), player, uuid, 2L, PlayerData.decrypt(strings[6]),
               MethodSignature.decode(strings[7]), lookEvent, new CheckFlag[]{CheckFlag.SCAFFOLD}, data);
      }

      // Only compare against the previous placement when the player moved a little within the same world
      if (this.lastRotations.containsKey(uuid)
            && this.lastLocations.containsKey(uuid)
            && ((Location) this.lastLocations.get(uuid)).getWorld().getName()
                  .equals(player.getLocation().getWorld().getName())
            && ((Location) this.lastLocations.get(uuid)).distance(player.getLocation()) < 2.0D
            && !((Location) this.lastLocations.get(uuid)).equals(player.getLocation())) {
         Float[] previous = (Float[]) this.lastRotations.get(uuid);
         float lastDistance = previous[0];
         float lastYaw = previous[1];
         float lastPitch = previous[2];
         if (distance != lastDistance || yaw != lastYaw || pitch != lastPitch) {
            // Any difference in the three values resets the run.
            this.lookViolations.remove(uuid);
         } else if (this.lookViolations.containsKey(uuid)) {
            if (((Integer) this.lookViolations.get(uuid)).intValue() > 2) {
               this.check.flag(this.check.getType(), player, uuid, 2L, PlayerData.decrypt(strings[3]),
                     MethodSignature.decode(strings[8]), lookEvent, new CheckFlag[]{CheckFlag.SCAFFOLD}, data);
            } else {
               this.lookViolations.put(uuid, ((Integer) this.lookViolations.get(uuid)).intValue() + 1);
            }
         } else {
            this.lookViolations.put(uuid, 1);
         }
      }

      // Stored whether or not the comparison ran, so a change of world or a move of 2 or more
      // blocks starts a fresh baseline.
      this.lastLocations.put(uuid, player.getLocation());
      this.lastRotations.put(uuid, new Float[]{distance, yaw, pitch});
   }

   /**
    * Handles UP-face events on the layer just below the player while a block item is in hand. The
    * first qualifying event stores UP, and the second records its time without flagging. A third
    * event within 200 ms of the second flags, and each one after that re-arms the timer.
    */
   private void checkRepeatPlace(Event event, PlayerData data) {
      if (!(event instanceof PlayerLookEvent)) {
         return;
      }
      PlayerLookEvent lookEvent = (PlayerLookEvent) event;
      Player player = data.getPlayer();
      UUID uuid = player.getUniqueId();
      Location to = lookEvent.getTo();
      Location from = lookEvent.getFrom();
      Block block = PlayerUtil.blockAt(to);
      Block fromBlock = PlayerUtil.blockAt(from);
      if (fromBlock == null) {
         return;
      }
      if (block == null) {
         return;
      }
      if (!lookEvent.getFace().equals(BlockFace.UP)) {
         return;
      }
      if (to.distance(player.getLocation()) > 2.0D) {
         return;
      }
      // The to and from targets must share a Y, and both must equal the player's block Y minus 1.
      if (to.getY() != from.getY()) {
         return;
      }
      if (to.getY() != player.getLocation().getBlockY() - 1) {
         return;
      }
      if (from.getY() != player.getLocation().getBlockY() - 1) {
         return;
      }

      ItemStack item;
      if ((item = player.getItemInHand()) == null) {
         return;
      }
      if (!(item = player.getItemInHand()).getType().isBlock()) {
         return;
      }

      if (this.lastPlacedFaces.containsKey(uuid)
            && ((BlockFace) this.lastPlacedFaces.get(uuid)).equals(lookEvent.getFace())) {
         if (this.lastPlaceTimes.containsKey(uuid)
               && Math.abs(System.currentTimeMillis() - ((Long) this.lastPlaceTimes.get(uuid)).longValue()) < 200L) {
            this.check.flag(this.check.getType(), player, uuid, 2L, PlayerData.decrypt(strings[3]),
                  MethodSignature.decode(strings[10]), lookEvent, new CheckFlag[]{CheckFlag.SCAFFOLD}, data);
         }
         this.lastPlaceTimes.put(uuid, System.currentTimeMillis());
      }
      this.lastPlacedFaces.put(uuid, lookEvent.getFace());
   }

   private ScaffoldCheck(CheatHandler2 check) {
      this.check = check;
      // The remaining two maps are created at their declarations; all seven are synchronized
      // wrappers around HashMap.
      this.lastPlaceTimes = Collections.synchronizedMap(new HashMap());
      this.lastPlacedFaces = Collections.synchronizedMap(new HashMap());
      this.lastLocations = Collections.synchronizedMap(new HashMap());
      this.violations = Collections.synchronizedMap(new HashMap());
      this.lastFaces = Collections.synchronizedMap(new HashMap());
   }
}
