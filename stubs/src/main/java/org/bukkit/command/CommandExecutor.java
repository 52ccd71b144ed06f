// Stand-in for the Bukkit API (not served by Maven Central): handles the commands it is set on.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
