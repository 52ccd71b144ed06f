// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.plugin;

public class PluginDescriptionFile {
    public String getVersion() { throw new UnsupportedOperationException(); }
}
