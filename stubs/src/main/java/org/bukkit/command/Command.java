// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.command;

public abstract class Command {
    public String getName() { throw new UnsupportedOperationException(); }
}
