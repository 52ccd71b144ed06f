// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol;

public interface ProtocolManager {
    void addPacketListener(com.comphenix.protocol.events.PacketListener p0);
    void broadcastServerPacket(com.comphenix.protocol.events.PacketContainer p0);
    void recieveClientPacket(org.bukkit.entity.Player p0, com.comphenix.protocol.events.PacketContainer p1) throws java.lang.IllegalAccessException,java.lang.reflect.InvocationTargetException;
    void sendServerPacket(org.bukkit.entity.Player p0, com.comphenix.protocol.events.PacketContainer p1) throws java.lang.reflect.InvocationTargetException;
    void updateEntity(org.bukkit.entity.Entity p0, java.util.List<org.bukkit.entity.Player> p1);
}
