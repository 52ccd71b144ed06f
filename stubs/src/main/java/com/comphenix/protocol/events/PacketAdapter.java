// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.events;

public abstract class PacketAdapter implements com.comphenix.protocol.events.PacketListener {
    public PacketAdapter(org.bukkit.plugin.Plugin p0, com.comphenix.protocol.PacketType... p1) { }
    public PacketAdapter(org.bukkit.plugin.Plugin p0, com.comphenix.protocol.events.ListenerPriority p1, com.comphenix.protocol.PacketType... p2) { }
    public void onPacketReceiving(com.comphenix.protocol.events.PacketEvent p0) { throw new UnsupportedOperationException(); }
    public void onPacketSending(com.comphenix.protocol.events.PacketEvent p0) { throw new UnsupportedOperationException(); }
    protected PacketAdapter() { }
}
