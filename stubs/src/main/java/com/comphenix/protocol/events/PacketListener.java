// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.events;

import java.util.List;

import com.comphenix.protocol.PacketType;

public interface PacketListener {
    void onPacketReceiving(PacketEvent event);

    void onPacketSending(PacketEvent event);

    /** Where this listener stands among the listeners of the same packet type. */
    ListenerPriority getPriority();

    /** The packet types this listener is handed. */
    List<PacketType> getPacketTypes();
}
