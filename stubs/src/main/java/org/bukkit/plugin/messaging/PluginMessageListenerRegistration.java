// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.plugin.messaging;

public interface PluginMessageListenerRegistration {
}
