// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

/** One packet on its way between a player and the server, as the listeners see it. */
public class PacketEvent {
    private final PacketContainer packet;
    private final Player player;
    private boolean cancelled;

    /** Host side: the packet the player sends or is sent. */
    public PacketEvent(PacketContainer packet, Player player) {
        this.packet = packet;
        this.player = player;
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
