/*
 * Subcommand contract: a usage string and an execute method.
 */
package xyz.PelriNex;

import org.bukkit.command.CommandSender;

public interface SubCommand {
	boolean enabled = false;
	 String getUsage();
	 void execute(CommandSender sender, String[] string);
}
