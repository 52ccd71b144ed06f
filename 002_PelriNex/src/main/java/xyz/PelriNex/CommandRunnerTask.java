package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandRunnerTask
        implements Runnable {
    public final CheckConfig checkConfig;
    private final String path;
    private final long delay;
    private final Player player;

    public void run() {
        if (PluginHolder.getInstance().config.contains(new StringBuilder(String.valueOf(this.path)).append(PlayerDetector.decode("")).append(this.delay).toString())) {
            if (PluginHolder.getInstance().config.isString(new StringBuilder(String.valueOf(this.path)).append(ChatSender.decode("")).append(this.delay).toString())) {
                String executedCommand = PluginHolder.getInstance().config.getString(new StringBuilder(String.valueOf(this.path)).append(PlayerDetector.decode("")).append(this.delay).toString());
                executedCommand = executedCommand.replace(ChatSender.decode(""), this.player.getName());
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), executedCommand);
            } else {
                for (String command : PluginHolder.getInstance().config.getStringList(new StringBuilder(String.valueOf(this.path)).append(PlayerDetector.decode("")).append(this.delay).toString())) {
                    command = command.replace(ChatSender.decode(""), this.player.getName());
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                }
            }
        }
    }

    public CommandRunnerTask(CheckConfig checkConfig, String path, long delay, Player player) {
        this.checkConfig = checkConfig;
        this.path = path;
        this.delay = delay;
        this.player = player;
    }
}
