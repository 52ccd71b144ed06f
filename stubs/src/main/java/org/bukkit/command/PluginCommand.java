// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.command;

public class PluginCommand extends org.bukkit.command.Command {
    public void setExecutor(org.bukkit.command.CommandExecutor p0) { throw new UnsupportedOperationException(); }
}
