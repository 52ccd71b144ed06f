// Stand-in for the Bukkit API (not served by Maven Central): the host's channel registry: the channels each
// plug-in registered for receiving and for sending.
package org.bukkit.plugin.messaging;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class StandardMessenger implements Messenger {
    private final List<PluginMessageListenerRegistration> incoming = new CopyOnWriteArrayList<>();
    private final Set<OutgoingChannel> outgoing = ConcurrentHashMap.newKeySet();

    private record OutgoingChannel(Plugin plugin, String channel) {
    }

    @Override
    public PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel,
            PluginMessageListener listener) {
        PluginMessageListenerRegistration registration = new PluginMessageListenerRegistration(plugin, channel, listener);
        incoming.add(registration);
        return registration;
    }

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(new OutgoingChannel(plugin, channel));
    }

    @Override
    public void unregisterIncomingPluginChannel(Plugin plugin, String channel) {
        incoming.removeIf(registration -> registration.getPlugin() == plugin && registration.getChannel().equals(channel));
    }

    @Override
    public void unregisterOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.remove(new OutgoingChannel(plugin, channel));
    }
}
