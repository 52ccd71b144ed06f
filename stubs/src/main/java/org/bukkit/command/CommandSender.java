// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.command;

public interface CommandSender {
    boolean hasPermission(String p0);
    void sendMessage(String p0);
    boolean isOp();
}
