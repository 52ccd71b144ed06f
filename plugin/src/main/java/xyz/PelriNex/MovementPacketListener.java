package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MovementPacketListener
        extends PacketAdapter {
    public final LoginGuardListener registrar;

    public MovementPacketListener(LoginGuardListener registrar, Plugin plugin, ListenerPriority listenerPriority, PacketType... packetTypes) {
        super(plugin, listenerPriority, packetTypes);
        this.registrar = registrar;
    }

    public void onPacketReceiving(PacketEvent packetEvent) {
        Player player = packetEvent.getPlayer();
        Location from = player.getLocation();
        double x = packetEvent.getPacket().getDoubles().getValues().get(0);
        double y = packetEvent.getPacket().getDoubles().getValues().get(1);
        double z = packetEvent.getPacket().getDoubles().getValues().get(2);
        float yaw = packetEvent.getPacket().getFloat().getValues().get(0).floatValue();
        float pitch = packetEvent.getPacket().getFloat().getValues().get(1).floatValue();
        Location to = new Location(player.getWorld(), x, y, z, yaw, pitch);
        PlayerMoveEvent2 playerMoveEvent2 = new PlayerMoveEvent2(player, from, to);
        Bukkit.getPluginManager().callEvent(playerMoveEvent2);
    }
}
