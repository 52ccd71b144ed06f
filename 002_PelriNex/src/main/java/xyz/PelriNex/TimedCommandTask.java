/*
 * Runnable held by a FakeSpawnListener that dispatches console commands stored in the plugin
 * config for one player. The path is key, a decoded segment and delay joined as text, and run
 * stops at once if the path is absent. A String value is run as one command, and anything else is
 * read as a string list with each entry run in turn. Before dispatch, a decoded token in each
 * command is replaced by the player's name.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import xyz.PelriNex.api.PelriNexAPI;

public class TimedCommandTask implements Runnable
{
    private final String key;
    /**
     * Decimal suffix of the config path; a delay of 100 makes the path end in "100".
     */
    private final long delay;
    private final Player player;
    public final FakeSpawnListener listener;
    
    public TimedCommandTask(final FakeSpawnListener listener, final String key, final long delay, final Player player) {
        this.listener = listener;
        this.key = key;
        this.delay = delay;
        this.player = player;
    }
    
    // Dispatches the configured console command, or list of commands, with the player's name filled in.
    @Override
    public void run() {
        if (!PluginAccess.getPlugin().config.contains(new StringBuilder(String.valueOf(this.key)).append(PelriNexAPI.decode("")).append(this.delay).toString())) {
            return;
        }
        // A non-string value, such as a YAML list, takes this branch, and each entry is dispatched
        // in list order.
        if (!PluginAccess.getPlugin().config.isString(new StringBuilder(String.valueOf(this.key)).append(TimedStrings.decode("")).append(this.delay).toString())) {
            for (final String command : PluginAccess.getPlugin().config.getStringList(new StringBuilder(String.valueOf(this.key)).append(PelriNexAPI.decode("")).append(this.delay).toString())) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(TimedStrings.decode(""), this.player.getName()));
            }
            return;
        }
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PluginAccess.getPlugin().config.getString(new StringBuilder(String.valueOf(this.key)).append(PelriNexAPI.decode("")).append(this.delay).toString()).replace(TimedStrings.decode(""), this.player.getName()));
    }
}
