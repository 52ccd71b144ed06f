/*
 * Turns each received move packet into a PlayerMoveEvent2 and fires it through Bukkit's plugin
 * manager. Doubles 0 to 2 of the packet give the destination coordinates and floats 0 to 1 give
 * the yaw and pitch. The player's server-side location is the origin, and the caller's whitelist
 * decides which packet types arrive here.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerMovePacketListener extends PacketAdapter
{
    public final PelriNex catPlugin;
    
    /**
     * The plugin, priority and packet whitelist go to PacketAdapter, which uses them to register
     * what this listener receives.
     */
    public PlayerMovePacketListener(final PelriNex catPlugin, final Plugin plugin, final ListenerPriority listenerPriority, final PacketType[] listeningWhitelist) {
        super(plugin, listenerPriority, listeningWhitelist);
        this.catPlugin = catPlugin;
    }
    
    /**
     * Builds the destination from the incoming packet and fires a PlayerMoveEvent2, using the
     * player's current server-side location as the origin.
     */
    public void onPacketReceiving(final PacketEvent event) {
        final Player player = event.getPlayer();
        // Packets with no player attached are ignored.
        if (player != null) {
            final Location from = player.getLocation();
            final double x = (double)event.getPacket().getDoubles().getValues().get(0);
            final double y = (double)event.getPacket().getDoubles().getValues().get(1);
            final double z = (double)event.getPacket().getDoubles().getValues().get(2);
            final float yaw = (float)event.getPacket().getFloat().getValues().get(0);
            final float pitch = (float)event.getPacket().getFloat().getValues().get(1);
            // The packet carries no world, so the player's current world is used.
            final Location to = new Location(player.getWorld(), x, y, z, yaw, pitch);
            final PlayerMoveEvent2 moveEvent = new PlayerMoveEvent2(player, from, to);
            Bukkit.getPluginManager().callEvent(moveEvent);
        }
    }
}
