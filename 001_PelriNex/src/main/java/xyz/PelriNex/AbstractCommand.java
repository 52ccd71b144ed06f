/*
 * Base for commands that add themselves to the shared command registry, keyed by getName, as soon
 * as they are constructed.
 */
package xyz.PelriNex;

import org.bukkit.command.CommandSender;

public abstract class AbstractCommand
{
    public static boolean tampered;

    public AbstractCommand() {
        CommandRegistry.getCommands().put(this.getName(), this);
    }
    
    public abstract String getName();
    
    public abstract void execute(final CommandSender p0, final String[] p1);
}
