package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** ABILITIES from the client: an AbilitiesListener event for the detectors (its 001 twin reads booleans 1 and 2). */
public final class FlightPacketListener extends PacketAdapter {
    public FlightPacketListener(Plugin plugin, ListenerPriority priority, PacketType[] types) {
        super(plugin, priority, types);
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        Player player = event.getPlayer();
        if (player == null || !player.isOnline()) {
            return;
        }
        UUID uuid = player.getUniqueId();
        if (!SessionRegistry.isActive(uuid)) {
            return;
        }
        PlayerData data = SessionRegistry.getSession(uuid);
        PacketContainer packet = event.getPacket();
        AbilitiesListener abilities = new AbilitiesListener(data, packet.getBooleans().read(1), packet.getBooleans().read(2), this);
        LoginGuardListener.getInstance().tickTrackers(abilities, data);
        event.setCancelled(abilities.isCancelled());
    }
}
