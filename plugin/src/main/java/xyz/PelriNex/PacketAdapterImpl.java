package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** BLOCK_DIG from the client: a BlockDigEvent (the block at the packet's position, the dig stage) for the detectors. */
public final class PacketAdapterImpl extends PacketAdapter {
    public PacketAdapterImpl(Plugin plugin, ListenerPriority priority, PacketType[] types) {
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
        BlockPosition position = packet.getBlockPositionModifier().read(0);
        BlockDigEvent dig = new BlockDigEvent(data, player.getWorld().getBlockAt(position.getX(), position.getY(), position.getZ()),
                packet.getPlayerDigTypes().read(0), this);
        LoginGuardListener.getInstance().tickTrackers(dig, data);
        event.setCancelled(dig.isCancelled());
    }
}
