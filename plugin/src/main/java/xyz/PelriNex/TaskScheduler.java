/*
 * Runs the plugin's periodic work on the Bukkit scheduler and provides a shared pool of eight
 * threads. Other code queues console commands, players to stop flying, players whose inventory to
 * close, and blocks to reset, each in its own concurrent set. A main-thread task drains these sets
 * every 2 ticks, after it resets each online player's packet counters and flushes that player's
 * queued messages and setbacks. Two asynchronous timers tick the TrapMarker detectors every 60
 * ticks and refresh ping and the last on-ground location every 20 ticks. The timers start in the
 * constructor, so each new instance adds another set of them.
 */
package xyz.PelriNex;

import io.netty.util.internal.ConcurrentSet;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

public class TaskScheduler {
    /**
     * A fixed pool of 8 threads used by execute(), so the tasks it runs are off the main thread.
     */
    private static Executor executor = Executors.newFixedThreadPool(8);
    /**
     * Concurrent sets let asynchronous threads queue work that the 2-tick main-thread task drains;
     * because these are sets, an entry queued twice runs once per drain.
     */
    private static Set<String> pendingCommands = new ConcurrentSet<>();
    private static Set<Player> flyingPlayers = new ConcurrentSet<>();
    private static Set<Player> closeInventoryPlayers = new ConcurrentSet<>();
    private static Set<Block> pendingBlocks = new ConcurrentSet<>();
    public static boolean junkFlag;

    public static void addFlyingPlayer(Player player) {
        flyingPlayers.add(player);
    }

    public static void addInventoryPlayer(Player player) {
        closeInventoryPlayers.add(player);
    }

    public static void addPendingBlock(Block block) {
        pendingBlocks.add(block);
    }

    public TaskScheduler() {

        // Starts after 2 ticks and repeats every 2 ticks on the main thread, so the packet
        // counters reset at that interval.
        Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), () -> {
            SessionRegistry.getSessions().forEach((uuid, playerData) -> {
                Player player = Bukkit.getPlayer(uuid);
                if (player != null) {
                    if (!player.isOnline()) {
                        return;
                    }

                    playerData.getPacketCounter().resetFlying();
                    playerData.getPacketCounter().resetPosition();
                    playerData.getPacketCounter().resetLook();
                    playerData.getPacketCounter().resetSwing();
                    playerData.getPacketCounter().resetUseEntity();
                    playerData.getPacketCounter().resetBlockPlace();
                    playerData.getPacketCounter().resetBlockDig();
                    playerData.getPacketCounter().resetKeepAlive();
                    playerData.getPacketCounter().resetTransaction();
                    // The alerts and the setback that CheatDetector.handleViolation queued for this player
                    playerData.getUser().sendMessages();
                    playerData.getUser().teleportBack();
                }
            });
            pendingCommands.forEach((command) -> {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            });
            pendingCommands.clear();
            // Offline players are skipped for setFlying, but the clear below still removes them
            // from the set.
            flyingPlayers.stream().filter(OfflinePlayer::isOnline).forEach((player) -> {
                player.setFlying(false);
            });
            // Each set is cleared right after it is drained, so a queued action runs in only one
            // pass.
            flyingPlayers.clear();
            closeInventoryPlayers.stream().filter(OfflinePlayer::isOnline).forEach(HumanEntity::closeInventory);
            closeInventoryPlayers.clear();
            pendingBlocks.forEach((block) -> {
                // Every queued block gets the Material that RESET_MATERIAL maps to.
                block.setType(Materials.RESET_MATERIAL.toMaterial());
            });
            pendingBlocks.clear();
        }, 2L, 2L);

        // Off the main thread, first after 60 ticks and then every 60 ticks, this visits each
        // session against each registered detector that is a TrapMarker. For each pair it clears
        // the player's entries in both violation maps and ticks every check of that detector.
        Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), () -> SessionRegistry.getSessions().forEach((uuid, playerData) -> ComponentRegistry.getRegistry().forEach((checkName, detector) -> {
            if (!(detector instanceof TrapMarker)) {
                return;
            }
            // Players who joined 3000 ms ago or less keep their violation entries, and their
            // checks are not ticked.
            if (playerData.getTimers().getJoinTimer().getElapsed() <= 3000L) {
                return;
            }
            detector.violations.remove(uuid);
            detector.flaggedViolations.remove(uuid);
            CheatCheck[] checks = detector.getChecks();
            for (CheatCheck detectionCheck : checks) {
                detectionCheck.tick(playerData);
            }
        })), 60L, 60L);

        // Every 20 ticks off the main thread, this refreshes each online player's ping. Once 1000
        // ms have passed since join, it also saves an on-ground location as the last known
        // location.
        Bukkit.getScheduler().runTaskTimerAsynchronously(PelriNex.getInstance(), () -> SessionRegistry.getSessions().forEach((uuid, playerData) -> {
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) {
                if (!player.isOnline()) {
                    return;
                }
                playerData.setPing(MaterialGroups.getHandler().getPing(player));

                if (playerData.getTimers().getJoinTimer().getElapsed() <= 1000L) {
                    return;
                }
                if (!playerData.getLocationTracker().isOnGround()) {
                    return;
                }

                // Cloned so the pitch fix below changes only this copy; an out-of-range pitch such
                // as 120 is saved as 45.
                Location location = playerData.getPlayer().getLocation().clone();
                if (location.getPitch() > 90.0F || location.getPitch() < -90.0F) {
                    location.setPitch(45.0F);
                }

                playerData.getLocationTracker().setLastKnownLocation(location);
            }
        }), 20L, 20L);
    }

    public static void addPendingCommand(String command) {
        pendingCommands.add(command);
    }

    /**
     * The runnable runs on the 8-thread pool, not the main thread, so work that must run there
     * should go through the queues above.
     */
    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
