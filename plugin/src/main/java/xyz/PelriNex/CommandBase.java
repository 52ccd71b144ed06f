package xyz.PelriNex;

import org.bukkit.command.CommandSender;

public abstract class CommandBase {

    public static boolean flag = false;

    public abstract void execute(CommandSender sender, String[] args);

    public CommandBase() {
        CommandRouter.getCommands().put(getName2(), this);
    }

    public abstract String getName2();
}
