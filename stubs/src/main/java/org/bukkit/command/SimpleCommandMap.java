// Stand-in for the Bukkit API (not served by Maven Central): the host's command registry; finds a
// command by name or alias (ignoring case) and runs a command line with it.
package org.bukkit.command;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleCommandMap {
    private final Map<String, Command> knownCommands = new ConcurrentHashMap<>();

    public SimpleCommandMap() {
    }

    /** Registers the command under its name and its aliases; a name or alias already taken stays with its command. */
    public boolean register(PluginCommand command) {
        boolean registered = knownCommands.putIfAbsent(command.getName().toLowerCase(Locale.ROOT), command) == null;
        for (String alias : command.getAliases()) {
            knownCommands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
        }
        return registered;
    }

    public Command getCommand(String nameOrAlias) {
        return knownCommands.get(nameOrAlias.toLowerCase(Locale.ROOT));
    }

    /**
     * Runs "name arg1 arg2 ..." (a leading "/" is dropped) for the sender: false when no command has
     * that name or alias, true otherwise. An error in the command is printed and told to the sender.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.split(" ");
        String label = parts.length > 0 ? parts[0] : "";
        Command command = getCommand(label);
        if (command == null) {
            return false;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, Math.min(1, parts.length), parts.length));
        } catch (Throwable error) {
            System.err.println("Unhandled error while running command '" + commandLine + "'");
            error.printStackTrace();
            sender.sendMessage("An internal error occurred while running this command.");
        }
        return true;
    }
}
