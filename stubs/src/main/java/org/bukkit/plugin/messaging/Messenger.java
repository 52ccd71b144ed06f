// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.plugin.messaging;

public interface Messenger {
    org.bukkit.plugin.messaging.PluginMessageListenerRegistration registerIncomingPluginChannel(org.bukkit.plugin.Plugin p0, String p1, org.bukkit.plugin.messaging.PluginMessageListener p2);
    void registerOutgoingPluginChannel(org.bukkit.plugin.Plugin p0, String p1);
    void unregisterIncomingPluginChannel(org.bukkit.plugin.Plugin p0, String p1);
    void unregisterOutgoingPluginChannel(org.bukkit.plugin.Plugin p0, String p1);
}
