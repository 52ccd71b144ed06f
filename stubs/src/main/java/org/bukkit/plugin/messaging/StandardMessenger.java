// Stand-in for the Bukkit API (not served by Maven Central): the host's channel registry; the host hands
// a message that arrives on a channel to that channel's incoming listeners.
package org.bukkit.plugin.messaging;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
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

    /** Host side: true when some plug-in registered the channel for sending. */
    public boolean isOutgoingChannelRegistered(String channel) {
        return outgoing.stream().anyMatch(registered -> registered.channel().equals(channel));
    }

    /** Host side: hands a message that a player sent on a channel to every listener of that channel. */
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        for (PluginMessageListenerRegistration registration : incoming) {
            if (!registration.getChannel().equals(channel)) {
                continue;
            }
            try {
                registration.getListener().onPluginMessageReceived(channel, source, message);
            } catch (Throwable error) {
                System.err.println("Could not pass a message on channel '" + channel + "' to "
                        + registration.getPlugin().getName());
                error.printStackTrace();
            }
        }
    }
}
