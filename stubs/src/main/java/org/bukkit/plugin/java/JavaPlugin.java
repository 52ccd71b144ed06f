// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.plugin.java;

public abstract class JavaPlugin implements org.bukkit.plugin.Plugin {
    public java.io.File getDataFolder() { throw new UnsupportedOperationException(); }
    public org.bukkit.plugin.PluginDescriptionFile getDescription() { throw new UnsupportedOperationException(); }
    public void saveResource(String p0, boolean p1) { throw new UnsupportedOperationException(); }
    public void onDisable() { throw new UnsupportedOperationException(); }
    public void onEnable() { throw new UnsupportedOperationException(); }
    public org.bukkit.Server getServer() { throw new UnsupportedOperationException(); }
}
