package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** ENTITY_ACTION from the client (sneak, sprint...): an EntityActionListener event for the detectors. */
public final class PlayerActionListener extends PacketAdapter {
    public PlayerActionListener(Plugin plugin, ListenerPriority priority, PacketType[] types) {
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
        EntityActionListener action = new EntityActionListener(data, event.getPacket().getPlayerActions().read(0), this);
        LoginGuardListener.getInstance().tickTrackers(action, data);
        event.setCancelled(action.isCancelled());
    }
}
