// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.events;

public interface PacketListener {
    void onPacketReceiving(com.comphenix.protocol.events.PacketEvent p0);
    void onPacketSending(com.comphenix.protocol.events.PacketEvent p0);
}
