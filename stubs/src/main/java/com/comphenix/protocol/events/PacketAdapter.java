// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.events;

import java.util.List;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter implements PacketListener {
    private final ListenerPriority priority;
    private final List<PacketType> packetTypes;

    public PacketAdapter(Plugin plugin, PacketType... packetTypes) {
        this(plugin, ListenerPriority.NORMAL, packetTypes);
    }

    public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... packetTypes) {
        this.priority = priority;
        this.packetTypes = List.of(packetTypes);
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
    }

    @Override
    public void onPacketSending(PacketEvent event) {
    }

    @Override
    public ListenerPriority getPriority() {
        return priority;
    }

    @Override
    public List<PacketType> getPacketTypes() {
        return packetTypes;
    }
}
