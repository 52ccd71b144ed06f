// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.events;

public class PacketEvent {
    public com.comphenix.protocol.events.PacketContainer getPacket() { throw new UnsupportedOperationException(); }
    public com.comphenix.protocol.PacketType getPacketType() { throw new UnsupportedOperationException(); }
    public org.bukkit.entity.Player getPlayer() { throw new UnsupportedOperationException(); }
    public boolean isCancelled() { throw new UnsupportedOperationException(); }
    public void setCancelled(boolean p0) { throw new UnsupportedOperationException(); }
}
