/*
 * Places a per-player check entity near each player and flags the player through the KillAuraCheck
 * when an interaction targets that entity's id. The constructor starts four asynchronous repeating
 * tasks, running every 20, 4, 1 and 6000 ticks. Each task acts only when its settings pass and
 * only on players who lack a permission, have a session and have an entry in playerStates. handle
 * turns interaction and movement events into combat, violation and turn timestamps, and those
 * timestamps decide how the orbit task and the movement branch place the entity. reset loads
 * minViolations and threshold from settings; until it runs, both hold their default of zero.
 */
package xyz.PelriNex;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import xyz.PelriNex.api.CheatType;

public class CheatCheckManager extends CheatCheck implements CheckHandler4 {
   /**
    * Maps player UUID to that player's check entity object; players without an entry are skipped
    * by every task and by the movement branch of handle.
    */
   private Map playerStates = new ConcurrentHashMap();
   /**
    * Millisecond time of the player's last hit on a living entity or on the check entity; a value
    * under 6000 ms old counts as being in combat.
    */
   private Map lastCombatTimes = new ConcurrentHashMap();
   /**
    * Distance passed to BlockUtil.findLocation for normal placement; set by reset.
    */
   private double threshold;
   /**
    * A value of -1 schedules a flag check on any interaction while the player has no entry; any
    * other value requires the flagged violation count to be strictly greater.
    */
   private long minViolations;
   public final KillAuraCheck checkHandler;
   /**
    * Time of the last yaw change over 60 degrees; within 1000 ms the orbit task places the entity
    * at distance 6.0 instead of threshold.
    */
   private Map lastTurnTimes;
   /**
    * Time of the last hit on the check entity; within 1500 ms the orbit task circles the player
    * instead of using spawnCheckEffect.
    */
   private Map lastViolationTimes;
   // Current orbit angle (degrees) of the check entity per player
   private Map orbitAngles;

   public CheatCheckManager(KillAuraCheck checkHandler, GuardFlags flags) {
      // The flags argument is not used; construction goes through the private constructor.
      this(checkHandler);
   }

   private CheatCheckManager(KillAuraCheck checkHandler) {
      this.checkHandler = checkHandler;
      this.lastViolationTimes = new ConcurrentHashMap();
      this.orbitAngles = new ConcurrentHashMap();
      this.lastTurnTimes = new ConcurrentHashMap();

      // Refreshes the check entity of every tracked player
      Runnable refreshTask = () -> {
         // Both settings checks must pass; each task below repeats the same pattern with its own
         // keys.
         if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -1745624813))) {
            return;
         }

         if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 1024968205))) {
            return;
         }

         // TPS exactly equal to MIN_TPS also skips the run, because the test is strictly greater.
         if (!(TpsMonitor.getTps() > Settings.MIN_TPS.getDouble())) {
            return;
         }

         Bukkit.getOnlinePlayers().stream().filter(player -> !player.hasPermission(StringDecryptor.decode("", -518647060))
               && SessionRegistry.hasPlayer(player.getUniqueId())
               && this.playerStates.containsKey(player.getUniqueId())).forEach(player -> {
            UUID playerUUID = player.getUniqueId();
            PlayerData data = SessionRegistry.getSession(playerUUID);
            // The respawn timer chooses the call: 1000 ms or more since respawn uses setEnumArg,
            // anything less uses setByteArg.
            if (data.getTimers().getRespawnTimer().getElapsed() >= 1000L) {
               data.getUser().setEnumArg(this.playerStates.get(playerUUID));
            } else {
               data.getUser().setByteArg(this.playerStates.get(playerUUID));
            }
         });
      };

      // Animates the check entity while the player was recently in combat
      Runnable animateTask = () -> {
         if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -1898820614))) {
            return;
         }

         if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -273695203))) {
            return;
         }

         if (!(TpsMonitor.getTps() > Settings.MIN_TPS.getDouble())) {
            return;
         }

         Bukkit.getOnlinePlayers().stream().filter(player -> !player.hasPermission(StringDecryptor.decode("", -209518252))
               && SessionRegistry.hasPlayer(player.getUniqueId())
               && this.playerStates.containsKey(player.getUniqueId())).forEach(player -> {
            UUID playerUUID = player.getUniqueId();
            PlayerData data = SessionRegistry.getSession(playerUUID);
            if (!this.lastCombatTimes.containsKey(playerUUID)) {
               return;
            }

            // The animation only runs within 6000 ms of the last recorded combat time.
            if (System.currentTimeMillis() - (Long) this.lastCombatTimes.get(playerUUID) >= 6000L) {
               return;
            }

            data.getUser().setNewArg(this.playerStates.get(playerUUID));
         });
      };

      // Moves the check entity around the player every tick
      Runnable orbitTask = () -> {
         // Unlike the refresh and animate tasks, this task has no TPS gate.
         if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -371585798))) {
            return;
         }

         if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 1841220984))) {
            return;
         }

         Bukkit.getOnlinePlayers().stream().filter(player -> !player.hasPermission(StringDecryptor.decode("", 1212298299))
               && SessionRegistry.hasPlayer(player.getUniqueId())
               && this.playerStates.containsKey(player.getUniqueId())).forEach(player -> {
            UUID playerUUID = player.getUniqueId();
            PlayerData data = SessionRegistry.getSession(playerUUID);
            Object checkEntity = this.playerStates.get(playerUUID);
            // Outside combat, the entity is placed invisible at threshold distance.
            if (!this.lastCombatTimes.containsKey(playerUUID)) {
               this.spawnCheckEffect(data, player, checkEntity, true, this.threshold);
               return;
            }

            if (System.currentTimeMillis() - (Long) this.lastCombatTimes.get(playerUUID) >= 6000L) {
               this.spawnCheckEffect(data, player, checkEntity, true, this.threshold);
               return;
            }

            // The orbit branch is taken while the last hit on the check entity is under 1500 ms
            // old.
            if (this.lastViolationTimes.containsKey(playerUUID)
                  && System.currentTimeMillis() - (Long) this.lastViolationTimes.get(playerUUID) < 1500L) {
               if (!this.orbitAngles.containsKey(playerUUID)) {
                  this.orbitAngles.put(playerUUID, 20);
               }

               // Angles step by 20: the first tick stores 20, uses 20 and saves 40. This continues
               // up to 360, and then 380 exceeds 360 and resets to 20, giving 18 positions per
               // lap.
               int angle = (Integer) this.orbitAngles.get(playerUUID);
               int nextAngle = (Integer) this.orbitAngles.get(playerUUID) + 20;
               if (nextAngle > 360) {
                  nextAngle = 20;
               }

               this.orbitAngles.put(playerUUID, nextAngle);
               Vector position = player.getLocation().toVector();
               // The radius is 2 blocks and is shifted by 90 degrees; angle 90 gives 180 degrees,
               // so offsetX is -2 and offsetZ is about 0.
               double offsetX = Math.cos(Math.toRadians(angle + 90.0F)) * 2.0;
               double offsetZ = Math.sin(Math.toRadians(angle + 90.0F)) * 2.0;
               // The target sits one block above the player's feet, plus the horizontal offset.
               Vector target = position.clone().setY(position.getY() + 1.0).add(new Vector(offsetX, 0.0, offsetZ));
               Location location = target.toLocation(player.getLocation().getWorld());
               // Vector.toLocation(World) creates a location with yaw and pitch 0, so the final
               // yaw and pitch equal only the random offsets.
               double baseYaw = target.toLocation(player.getLocation().getWorld()).getYaw();
               // Magnitude is between 1.0 and 2.5, and the sign is chosen at random.
               double yawOffset = new Random().nextBoolean() ? 1.0 + Math.random() * 1.5 : -(1.0 + Math.random() * 1.5);
               double basePitch = target.toLocation(player.getLocation().getWorld()).getPitch();
               double pitchOffset = new Random().nextBoolean() ? 1.0 + Math.random() * 1.5 : -(1.0 + Math.random() * 1.5);
               MaterialGroups.getHandler().applyMovement(checkEntity, location.getX(), location.getY(), location.getZ(),
                     (float) (baseYaw + yawOffset), (float) (basePitch + pitchOffset));
               // The circling entity is made to match a requested invisibility of false, the same
               // way spawnCheckEffect passes its requested value.
               if (MaterialGroups.getHandler().isInvisible(checkEntity)) {
                  data.getUser().setPendingEntry(checkEntity, false);
               }

               data.getUser().setShortArg(checkEntity);
               return;
            }

            // A sharp turn in the last second pushes the entity out to distance 6.0 instead of
            // threshold.
            if (this.lastTurnTimes.containsKey(playerUUID)
                  && System.currentTimeMillis() - (Long) this.lastTurnTimes.get(playerUUID) < 1000L) {
               this.spawnCheckEffect(data, player, checkEntity, false, 6.0);
               return;
            }

            this.spawnCheckEffect(data, player, checkEntity, false, this.threshold);
         });
      };

      // Periodically removes the check entity and spawns a new one
      Runnable respawnTask = () -> {
         if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 1188390761))) {
            return;
         }

         if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 167770714))) {
            return;
         }

         Bukkit.getOnlinePlayers().stream().filter(player -> !player.hasPermission(StringDecryptor.decode("", 1712159755))
               && SessionRegistry.hasPlayer(player.getUniqueId())
               && this.playerStates.containsKey(player.getUniqueId())).forEach(player -> {
            UUID playerUUID = player.getUniqueId();
            // The entity is passed to setTrueArg before its entry is removed, because after
            // removal the lookup would return nothing.
            SessionRegistry.getSession(playerUUID).getUser().setTrueArg(this.playerStates.get(playerUUID));
            this.playerStates.remove(playerUUID);
            this.scheduleFlagCheck(player, playerUUID);
         });
      };

      // The first tick number is the initial delay and the second is the period, both in ticks.
      Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), refreshTask, 20L, 20L);
      Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), animateTask, 4L, 4L);
      Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), orbitTask, 1L, 1L);
      Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), respawnTask, 6000L, 6000L);
   }

   private void spawnCheckEffect(PlayerData data, Player player, Object checkEntity, boolean invisible, double distance) {
      Location location = BlockUtil.findLocation(player, distance);
      // Keep the entity at least two blocks away from the player
      if (location.distance(player.getLocation()) < 2.0) {
         location.add(2.0, 0.0, 2.0);
      }

      // Each axis gets a jitter from 0 to 1.5, so it only ever moves the location in the positive
      // direction.
      location.add(Math.random() * 1.5, Math.random() * 1.5, Math.random() * 1.5);
      MaterialGroups.getHandler()
         .applyMovement(checkEntity, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
      // setPendingEntry is called only when the reported invisibility differs from the requested
      // one, and it is passed the requested value.
      if (MaterialGroups.getHandler().isInvisible(checkEntity) != invisible) {
         data.getUser().setPendingEntry(checkEntity, invisible);
      }

      data.getUser().setShortArg(checkEntity);
   }

   @Override
   public void handle(CancellableEvent event, PlayerData data) {
      if (event instanceof EntityInteractEvent) {
         EntityInteractEvent interactEvent = (EntityInteractEvent) event;
         Player player = data.getPlayer();
         UUID playerUUID = player.getUniqueId();
         // For permission holders the entity is handed to setTrueArg and their entry is dropped,
         // and no flag is raised.
         if (player.hasPermission(StringDecryptor.decode("", -1196311006))) {
            data.getUser().setTrueArg(this.playerStates.get(playerUUID));
            this.playerStates.remove(playerUUID);
            return;
         }

         if (this.playerStates.containsKey(playerUUID)) {
            Object checkEntity = this.playerStates.get(playerUUID);
            // The player hit the check entity
            if (checkEntity != null && interactEvent.getId() == MaterialGroups.getHandler().getEntityId(checkEntity)) {
               this.checkHandler.flag(this.checkHandler.getType(), player, playerUUID, 3L, StringDecryptor.decode("", 1101481145), StringDecryptor.decode("", -1582110183), interactEvent, new CheckFlag[]{CheckFlag.DEFAULT}, data);
               this.lastViolationTimes.put(playerUUID, System.currentTimeMillis());
               this.lastCombatTimes.put(playerUUID, System.currentTimeMillis());
            }
         } else if (this.minViolations == -1L
               || this.checkHandler.flaggedViolations.containsKey(playerUUID) && this.checkHandler.flaggedViolations.get(playerUUID) > this.minViolations) {
            this.scheduleFlagCheck(player, playerUUID);
         }

         Entity attackedEntity = interactEvent.getEntity();
         // Any living target refreshes combat time, independent of the check entity branch above.
         if (attackedEntity instanceof LivingEntity) {
            this.lastCombatTimes.put(playerUUID, System.currentTimeMillis());
         }

         return;
      }

      if (!(event instanceof MovementEvent)) {
         return;
      }

      MovementEvent movementEvent = (MovementEvent) event;
      Player player = data.getPlayer();
      UUID playerUUID = player.getUniqueId();
      if (!this.playerStates.containsKey(playerUUID)) {
         return;
      }

      Location previousLocation = movementEvent.getPreviousLocation();
      // The yaw difference is taken as a raw difference with no wrap at 360, so a turn from 359 to
      // 1 measures 358.
      if (Math.abs(previousLocation.getYaw() - movementEvent.getLocation2().getYaw()) > 60.0F) {
         this.lastTurnTimes.put(playerUUID, System.currentTimeMillis());
      }

      Object checkEntity = this.playerStates.get(playerUUID);
      if (!this.lastCombatTimes.containsKey(playerUUID)) {
         return;
      }

      if (System.currentTimeMillis() - (Long) this.lastCombatTimes.get(playerUUID) >= 6000L) {
         return;
      }

      // This bound is inclusive (<= 1500), while the orbit task uses < 1500, so at exactly 1500 ms
      // movement leaves the entity to the orbit task's other branches.
      if (this.lastViolationTimes.containsKey(playerUUID)
            && System.currentTimeMillis() - (Long) this.lastViolationTimes.get(playerUUID) <= 1500L) {
         return;
      }

      // While in combat and outside the violation window, each move re-places the entity visible
      // at threshold distance.
      this.spawnCheckEffect(data, player, checkEntity, false, this.threshold);
   }

   public static Map getPlayerStates(CheatCheckManager manager) {
      // Returns the live concurrent map itself, so callers' changes affect every task.
      return manager.playerStates;
   }

   private void scheduleFlagCheck(Player player, UUID playerUUID) {
      // A new CacheStoreTask is created for each call and run through runTask with the plugin
      // instance.
      new CacheStoreTask(this, player, playerUUID).runTask(PelriNex.getInstance());
   }

   @Override
   public void reset() {
      // Re-reads both limits from settings; placement and interaction handling use the new values
      // as soon as reset returns.
      this.minViolations = PelriNex.getInstance().getSettings().getLong(StringDecryptor.decode("", -1440366610));
      this.threshold = PelriNex.getInstance().getSettings().getDouble(StringDecryptor.decode("", 720790807));
   }
}
