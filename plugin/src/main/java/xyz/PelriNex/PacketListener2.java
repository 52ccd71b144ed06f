/*
 * Receives packets of the given types. For an online player with an active session, it wraps the
 * packet in a FlyingListener event and passes it to the login guard listener. It then cancels the
 * packet when that event ends up cancelled.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class PacketListener2 extends PacketAdapter {
    public static boolean guard;

    public PacketListener2(Plugin plugin, ListenerPriority priority, PacketType[] types) {
        super(plugin, priority, types);
    }

    private void process(CancellableEvent event, PlayerData data) {
    }

    public void onPacketReceiving(PacketEvent event) {
        Player player = event.getPlayer();
        if (player == null) {
            return;
        }
        if (!player.isOnline()) {
            return;
        }
        UUID uuid = player.getUniqueId();
        if (!SessionRegistry.isActive(uuid)) {
            return;
        }
        PlayerData data = SessionRegistry.getSession(uuid);
        FlyingListener flying = new FlyingListener(data, null);
        this.process(flying, data);
        LoginGuardListener.getInstance().handle(flying, data);
        // Copies the event's state onto the packet, so false here also clears a cancel set earlier
        // on the same packet.
        event.setCancelled(flying.isCancelled());
    }
}
