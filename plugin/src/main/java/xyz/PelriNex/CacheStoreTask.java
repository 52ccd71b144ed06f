package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Creates the kill-aura check entity for one player on the main thread and stores it with the
 * manager (the 001 twin PlayerWatcher does the same for its pending players every 2 ticks).
 */
public class CacheStoreTask extends BukkitRunnable {
    public final CheatCheckManager manager;
    private final Player player;
    private final UUID playerUUID;

    public CacheStoreTask(CheatCheckManager manager, Player player, UUID playerUUID) {
        this.manager = manager;
        this.player = player;
        this.playerUUID = playerUUID;
    }

    @Override
    public void run() {
        if (this.player.isOnline()) {
            CheatCheckManager.getPlayerStates(this.manager).put(this.playerUUID, MaterialGroups.getHandler().getElseValue(this.player));
        }
    }
}
