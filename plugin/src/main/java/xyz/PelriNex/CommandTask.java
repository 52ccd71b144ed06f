package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs the stored command text unchanged, with the console sender's permissions, each time the
 * task is scheduled.
 */
public class CommandTask extends BukkitRunnable {
    private final String command;

    public void run() {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), this.command);
    }

    public CommandTask(String command) {
        this.command = command;
    }
}
