// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

import com.comphenix.protocol.PacketType;

/** One packet on its way between a player and the server, as the listeners see it. */
public class PacketEvent {
    private final PacketContainer packet;
    private final Player player;
    private final boolean serverBound;
    private boolean cancelled;

    /** Host side: serverBound is true for a packet the player sends to the server. */
    public PacketEvent(PacketContainer packet, Player player, boolean serverBound) {
        this.packet = packet;
        this.player = player;
        this.serverBound = serverBound;
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public PacketType getPacketType() {
        return packet.getType();
    }

    public Player getPlayer() {
        return player;
    }

    /** True for a packet the player sends to the server, false for one the server sends. */
    public boolean isServerBound() {
        return serverBound;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
