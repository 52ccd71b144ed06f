// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(org.bukkit.command.CommandSender p0, org.bukkit.command.Command p1, String p2, String[] p3);
}
