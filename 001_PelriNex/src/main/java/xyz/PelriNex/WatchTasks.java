/*
 * Runs periodic housekeeping on the server thread and offers a shared eight-thread pool. Other
 * code queues console commands, players to stop flying, and blocks to reset through the static
 * queue methods. A two-tick timer first clears the per-interval counters of each online session
 * and then drains those queues. A one-second timer records the locations of burning players. Only
 * the constructor creates the executor and the three sets, so every static method except decrypt
 * needs an instance to have been built first.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class WatchTasks {
   private static Set pendingBlocks;
   private static Executor executor;
   public static boolean guardFlag;
   private static Set pendingFlyPlayers;
   private static Set pendingCommands;

   public static void queueCommand(String command) {
      pendingCommands.add(command);
   }

   public WatchTasks() {
      // Tasks beyond the eight busy threads wait in the pool's unbounded queue.
      executor = Executors.newFixedThreadPool(8);
      // Wrapped with Collections.synchronizedSet so that add calls from other threads go through
      // the set's lock.
      pendingCommands = Collections.synchronizedSet(new HashSet());
      pendingFlyPlayers = Collections.synchronizedSet(new HashSet());
      pendingBlocks = Collections.synchronizedSet(new HashSet());
      // Starts after 2 ticks and repeats every 2 ticks, so each counter covers about two ticks of
      // activity between resets.
      Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), () -> {
         Iterator sessions = SessionRegistry.getSessions().entrySet().iterator();

         while (sessions.hasNext()) {
            Map.Entry entry = (Map.Entry) sessions.next();
            Player player = Bukkit.getPlayer((UUID) entry.getKey());
            if (guardFlag) {
               throw null;
            }

            // Entries whose UUID maps to no player, or to an offline one, are skipped and keep
            // their counter values.
            if (player == null) {
               continue;
            }

            boolean online = player.isOnline();
            if (guardFlag) {
               throw null;
            }

            if (!online) {
               continue;
            }

            PlayerData data = (PlayerData) entry.getValue();
            data.getStats().resetMoveCounter();
            data.getStats().resetFlyingCounter();
            data.getStats().resetPositionCounter();
            data.getStats().resetLookCounter();
            data.getStats().resetAttackCounter();
            data.getStats().resetPlaceCounter();
            data.getStats().resetDigCounter();
            data.getStats().resetSwingCounter();
            data.getStats().resetKeepAliveCounter();
         }

         Iterator commands = pendingCommands.iterator();

         while (commands.hasNext()) {
            String command = (String) commands.next();
            // Queued commands run as the console sender. Because the queue is a set, the same
            // command text queued twice before a drain runs only once.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            if (guardFlag) {
               throw null;
            }
         }

         pendingCommands.clear();
         Iterator flyPlayers = pendingFlyPlayers.iterator();

         while (flyPlayers.hasNext()) {
            Player player = (Player) flyPlayers.next();
            boolean online = player.isOnline();
            if (guardFlag) {
               throw null;
            }

            // Offline players are skipped, but the clear below still drops them, so they are not
            // retried.
            if (!online) {
               continue;
            }

            player.setFlying(false);
         }

         pendingFlyPlayers.clear();
         Iterator blocks = pendingBlocks.iterator();

         while (blocks.hasNext()) {
            Block block = (Block) blocks.next();
            if (guardFlag) {
               throw null;
            }

            // Each queued block is set to the material from Materials.RESET_MATERIAL, whatever it
            // held before.
            block.setType(Materials.RESET_MATERIAL.parseMaterial());
            if (guardFlag) {
               throw null;
            }
         }

         pendingBlocks.clear();
      }, 2L, 2L);
      // Runs every 20 ticks, about once a second at full tick rate.
      Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), () -> {
         Iterator players = Bukkit.getOnlinePlayers().iterator();

         while (players.hasNext()) {
            UUID uuid = ((Player) players.next()).getUniqueId();
            if (!SessionRegistry.hasSession(uuid)) {
               continue;
            }

            if (guardFlag) {
               throw null;
            }

            PlayerData data = SessionRegistry.getSession(uuid);
            // A location is recorded only once the session's settings timer shows more than 1000
            // ms elapsed.
            if (data.getSettings().getTimer().elapsed() <= 1000L) {
               continue;
            }

            if (guardFlag) {
               throw null;
            }

            boolean burning = data.getTracker().getBurning();
            if (guardFlag) {
               throw null;
            }

            if (!burning) {
               continue;
            }

            data.getTracker().setLocation(data.getPlayer().getLocation());
         }
      }, 20L, 20L);
   }

   public static void queueBlockReset(Block block) {
      pendingBlocks.add(block);
   }

   public static void queueFlyReset(Player player) {
      pendingFlyPlayers.add(player);
   }

   /**
    * Walks from the last character back and alternates two keys. For length 3, index 2 uses 48,
    * index 1 uses 23 and index 0 uses 48 again, so which key a position gets depends on the
    * string's length.
    */
   public static String decrypt(String input) {
      int length = input.length();
      char[] chars = new char[length];
      int index = length - 1;

      // walks backwards, alternating between two xor keys
      while (index >= 0) {
         chars[index] = (char)(input.charAt(index) ^ 48);
         --index;
         if (index < 0) {
            break;
         }

         if (guardFlag) {
            throw null;
         }

         chars[index] = (char)(input.charAt(index) ^ 23);
         --index;
         if (guardFlag) {
            throw null;
         }
      }

      return new String(chars);
   }

   /**
    * Hands the task to the pool; it runs off the server thread.
    */
   public static void execute(Runnable task) {
      executor.execute(task);
   }
}
