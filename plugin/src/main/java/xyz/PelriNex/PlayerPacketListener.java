/*
 * Turns incoming packets into Bukkit events: ProtocolLib calls onPacketReceiving for each received
 * packet of the types passed to the constructor, and the listener fires a PlayerWatchEvent2 for
 * the sending player through the plugin manager.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerPacketListener extends PacketAdapter {
    public final PelriNex catPlugin;

    public PlayerPacketListener(PelriNex catPlugin, Plugin plugin, ListenerPriority listenerPriority, PacketType[] types) {
        super(plugin, listenerPriority, types);
        this.catPlugin = catPlugin;
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        Player player;
        // Packets with no player attached are skipped, so no event is fired for them.
        if((player = event.getPlayer()) != null) {
            PlayerWatchEvent2 enforceEvent = new PlayerWatchEvent2(player);
            Bukkit.getPluginManager().callEvent(enforceEvent);
        }
    }
}
