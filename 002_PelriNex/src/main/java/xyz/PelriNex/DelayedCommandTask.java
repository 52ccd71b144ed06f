/*
 * Looks up console commands in the plugin config and runs them as the console on behalf of one
 * player. The config path joins key, a decoded segment and delay as text. A String value at that
 * path is treated as one command, and any other value is read as a list of commands. The
 * CheatConfig owner is stored but never read by run.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DelayedCommandTask implements Runnable
{
    private final String key;
    /**
     * Appended as decimal text at the end of the config path, so a delay of 20 makes the path end
     * in "20".
     */
    private final long delay;
    private final Player player;
    public final CheatConfig owner;
    
    public DelayedCommandTask(final CheatConfig owner, final String key, final long delay, final Player player) {
        this.owner = owner;
        this.key = key;
        this.delay = delay;
        this.player = player;
    }
    
    // Dispatches the configured console command, or list of commands, with the player's name filled in.
    @Override
    public void run() {
        if (!PluginAccess.getPlugin().config.contains(new StringBuilder(String.valueOf(this.key)).append(ReflectWrapper.decode("")).append(this.delay).toString())) {
            return;
        }
        // Any non-string value goes to the loop, which dispatches each entry of the string list in
        // order, each with its own name substitution.
        if (!PluginAccess.getPlugin().config.isString(new StringBuilder(String.valueOf(this.key)).append(DelayStrings.decode("")).append(this.delay).toString())) {
            for (final String command : PluginAccess.getPlugin().config.getStringList(new StringBuilder(String.valueOf(this.key)).append(ReflectWrapper.decode("")).append(this.delay).toString())) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(DelayStrings.decode(""), this.player.getName()));
            }
            return;
        }
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PluginAccess.getPlugin().config.getString(new StringBuilder(String.valueOf(this.key)).append(ReflectWrapper.decode("")).append(this.delay).toString()).replace(DelayStrings.decode(""), this.player.getName()));
    }
}
