package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Each incoming packet of the types given at registration becomes a MovementEvent, fired through
 * Bukkit's plugin manager.
 */
public class PacketListener extends PacketAdapter {

    public final CommandHandler handler;

    public PacketListener(CommandHandler main, Plugin plugin, ListenerPriority listenerPriority, PacketType[] packetType) {
        super(plugin, listenerPriority, packetType);
        this.handler = main;
    }

    public void onPacketReceiving(PacketEvent event) {
        Player player;

        // A packet with no player attached raises no event.
        if ((player = event.getPlayer()) != null) {
            MovementEvent movementEvent;
            Bukkit.getPluginManager().callEvent(movementEvent = new MovementEvent(player));
        }
    }
}
