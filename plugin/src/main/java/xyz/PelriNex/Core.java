package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Started by PelriNex.onEnable and stopped by onDisable: what the program needs that nothing else starts.
 * Sessions for the players already online (their login passed before the plug-in started), and every tick
 * the fake-entity updates that PlayerState queues for each session (the queued alerts and setbacks go out on
 * TaskScheduler's loop).
 */
public class Core {
    private final BukkitTask task;

    public Core() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            SessionRegistry.addPlayer(player.getUniqueId());
        }
        this.task = Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), () -> SessionRegistry.getSessions().values().forEach(data -> {
            PlayerState state = data.getUser();
            state.flushEntry();
            state.applyByte();
            state.applyCatch();
            state.applyEnum();
            state.applyNew();
            state.applyTrue();
            state.applyShort();
        }), 1L, 1L);
    }

    public void shutdown() {
        this.task.cancel();
        SessionRegistry.getSessions().clear();
    }
}
