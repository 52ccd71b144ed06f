// Stand-in for the Bukkit API (not served by Maven Central): a command with its name, aliases,
// permission and usage.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    private List<String> aliases = new ArrayList<>();
    private String permission;
    private String usage = "";

    protected Command(String name) {
        this.name = name;
    }

    /** Runs the command for the sender; label is the name or alias it was called by. */
    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getPermission() {
        return permission;
    }

    public String getUsage() {
        return usage;
    }

    public Command setAliases(List<String> names) {
        this.aliases = new ArrayList<>(names);
        return this;
    }

    public Command setPermission(String node) {
        this.permission = node;
        return this;
    }

    public Command setUsage(String text) {
        this.usage = text;
        return this;
    }

    /** The stand-in shows no command descriptions, so it keeps none. */
    public Command setDescription(String text) {
        return this;
    }
}
