// Stand-in for the Bukkit API (not served by Maven Central): whoever sends commands and gets messages.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);

    boolean isOp();

    String getName();
}
