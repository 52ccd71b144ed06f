// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

public interface ProtocolManager {
    void addPacketListener(PacketListener listener);

    void broadcastServerPacket(PacketContainer packet);

    void recieveClientPacket(Player sender, PacketContainer packet) throws IllegalAccessException, InvocationTargetException;

    void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException;

    void updateEntity(Entity entity, List<Player> observers);
}
