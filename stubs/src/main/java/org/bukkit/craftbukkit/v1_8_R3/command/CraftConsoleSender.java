// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): the server console as a command
// sender; it may do anything, and what it receives is recorded.
package org.bukkit.craftbukkit.v1_8_R3.command;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.ConsoleCommandSender;

public class CraftConsoleSender implements ConsoleCommandSender {
    private final List<String> messages = new CopyOnWriteArrayList<>();

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** Host: the messages the console received, oldest first. */
    public List<String> getMessages() {
        return new ArrayList<>(messages);
    }
}
