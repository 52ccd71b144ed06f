// Stand-in for ProtocolLib (not served by Maven Central): the in-memory packet manager behind ProtocolLibrary.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

/**
 * Hands client packets to the receiving listeners and server packets to the sending listeners of
 * their type, in priority order, and records the server packets that were not cancelled as sent.
 */
public class MemoryProtocolManager implements ProtocolManager {
    private final Map<PacketType, List<PacketListener>> receivingListeners = new HashMap<>();
    private final Map<PacketType, List<PacketListener>> sendingListeners = new HashMap<>();
    private final Map<UUID, List<PacketContainer>> sentPackets = new HashMap<>();

    @Override
    public synchronized void addPacketListener(PacketListener listener) {
        for (PacketType type : listener.getPacketTypes()) {
            Map<PacketType, List<PacketListener>> side = type.isClient() ? receivingListeners : sendingListeners;
            List<PacketListener> listeners = side.computeIfAbsent(type, unused -> new ArrayList<>());
            // After every listener of the same or an earlier priority, so equal priorities keep their order.
            int position = 0;
            while (position < listeners.size()
                    && listeners.get(position).getPriority().compareTo(listener.getPriority()) <= 0) {
                position++;
            }
            listeners.add(position, listener);
        }
    }

    @Override
    public void recieveClientPacket(Player sender, PacketContainer packet) {
        receiveFromClient(sender, packet);
    }

    /**
     * Host side: a packet the player sends to the server, handed to the receiving listeners of its
     * type; the host acts on it only if the returned event is not cancelled.
     */
    public PacketEvent receiveFromClient(Player sender, PacketContainer packet) {
        PacketEvent event = new PacketEvent(packet, sender);
        for (PacketListener listener : listenersOf(receivingListeners, packet.getType())) {
            try {
                listener.onPacketReceiving(event);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        return event;
    }

    @Override
    public void sendServerPacket(Player receiver, PacketContainer packet) {
        PacketEvent event = new PacketEvent(packet, receiver);
        for (PacketListener listener : listenersOf(sendingListeners, packet.getType())) {
            try {
                listener.onPacketSending(event);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        if (!event.isCancelled()) {
            synchronized (sentPackets) {
                sentPackets.computeIfAbsent(receiver.getUniqueId(), unused -> new ArrayList<>()).add(packet);
            }
        }
    }

    @Override
    public void broadcastServerPacket(PacketContainer packet) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            sendServerPacket(player, packet);
        }
    }

    /**
     * Sends the entity to the observers again. The stand-in keeps no entity tracker and only has a
     * spawn packet for players, so a player entity is re-spawned by id and other entities send nothing.
     */
    @Override
    public void updateEntity(Entity entity, List<Player> observers) {
        if (!(entity instanceof Player)) {
            return;
        }
        for (Player observer : observers) {
            if (observer.getEntityId() != entity.getEntityId()) {
                PacketContainer spawn = new PacketContainer(PacketType.Play.Server.NAMED_ENTITY_SPAWN);
                spawn.getIntegers().write(0, entity.getEntityId());
                sendServerPacket(observer, spawn);
            }
        }
    }

    /** Host side: the packets sent to the player and not cancelled, oldest first. */
    public List<PacketContainer> getSentPackets(Player player) {
        synchronized (sentPackets) {
            return new ArrayList<>(sentPackets.getOrDefault(player.getUniqueId(), List.of()));
        }
    }

    private synchronized List<PacketListener> listenersOf(Map<PacketType, List<PacketListener>> side, PacketType type) {
        return new ArrayList<>(side.getOrDefault(type, List.of()));
    }
}
