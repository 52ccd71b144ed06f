package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** BLOCK_PLACE from the client: a BlockEvent2 (clicked block, face, cursor) for the detectors. */
public final class BlockPlacePacketListener extends PacketAdapter {
    public BlockPlacePacketListener(Plugin plugin, ListenerPriority priority, PacketType[] types) {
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
        BlockEvent2 place = new BlockEvent2(data, event.getPacket(), this);
        // face 255: an item used in the air, no block placed
        if (place.getBlockFace() == null) {
            return;
        }
        LoginGuardListener.getInstance().tickTrackers(place, data);
        event.setCancelled(place.isCancelled());
    }
}
