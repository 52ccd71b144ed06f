// Stand-in for the Bukkit API (not served by Maven Central): one listener registered on an incoming channel.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public final class PluginMessageListenerRegistration {
    private final Plugin plugin;
    private final String channel;

    public PluginMessageListenerRegistration(Plugin plugin, String channel, PluginMessageListener listener) {
        this.plugin = plugin;
        this.channel = channel;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public String getChannel() {
        return channel;
    }
}
