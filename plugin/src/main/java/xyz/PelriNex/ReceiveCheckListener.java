/*
 * Handles each incoming packet of the registered types from a player with an active session. It
 * builds a ChatInterceptor over the session data and runs it through runPreCheck and then the
 * LoginGuardListener trackers. The packet is cancelled only if the interceptor ends up cancelled.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class ReceiveCheckListener extends PacketAdapter {

    public static boolean packetGuard;

    public ReceiveCheckListener(Plugin plugin, ListenerPriority low, PacketType[] types) {
        super(plugin, low, types);
    }

    @Override public void onPacketReceiving(PacketEvent event) {

        Player player;
        player = event.getPlayer();
        if (player == null) return;
        if (!player.isOnline()) return;
        UUID uuid = player.getUniqueId();
        if (!SessionRegistry.isActive(uuid)) return;
        PlayerData data = SessionRegistry.getSession(uuid);
        // Unlike the other listeners, this one does not require the session to be loaded. A fresh
        // interceptor for each packet keeps one packet's cancellation from carrying over to the
        // next.
        ChatInterceptor interceptor = new ChatInterceptor(data, null);
        runPreCheck(interceptor, data);
        LoginGuardListener.getInstance().tickTrackers(interceptor, data);
        if (!interceptor.isCancelled()) return;
        event.setCancelled(true);
    }


    private void runPreCheck(CancellableEvent interceptor, PlayerData data) {
    }
}
