package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class SpawnPacketListener
        extends PacketAdapter {
    public final LoginGuardListener registrar;

    public SpawnPacketListener(LoginGuardListener registrar, Plugin plugin, ListenerPriority listenerPriority, PacketType... packetTypes) {
        super(plugin, listenerPriority, packetTypes);
        this.registrar = registrar;
    }

    public void onPacketSending(PacketEvent event) {
        Player player = event.getPlayer();
        PacketContainer packet = event.getPacket();
        Object spawnedEntity = EntityLookup.findEntity(packet.getIntegers().getValues().get(0));
        if (spawnedEntity instanceof Player) {
            int entityID = packet.getIntegers().getValues().get(1);
            int spawnX = packet.getIntegers().getValues().get(2);
            int spawnY = packet.getIntegers().getValues().get(3);
            PlayerSpawnPacketEvent spawnEvent = new PlayerSpawnPacketEvent(player, entityID, spawnX, spawnY);
            Bukkit.getPluginManager().callEvent(spawnEvent);
        }
    }
}
