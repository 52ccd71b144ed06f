// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.plugin;

public interface PluginManager {
    void callEvent(org.bukkit.event.Event p0);
    boolean isPluginEnabled(String p0);
    void registerEvents(org.bukkit.event.Listener p0, org.bukkit.plugin.Plugin p1);
    void disablePlugin(org.bukkit.plugin.Plugin p0);
}
