package xyz.PelriNex;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * MachineLearningCheck's task run the configured delay after a watched player's first attack. Written from its
 * one caller: what it did is in neither part of the source, so it does nothing.
 */
public class MachineLearningTimerTask extends BukkitRunnable {
    public final MachineLearningCheck check;
    private final Player player;

    public MachineLearningTimerTask(MachineLearningCheck check, Player player) {
        this.check = check;
        this.player = player;
    }

    @Override
    public void run() {
    }
}
