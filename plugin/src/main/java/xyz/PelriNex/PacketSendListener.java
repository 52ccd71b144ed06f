/*
 * Handles each outgoing packet of the registered types sent to a player with an active, loaded
 * session. It clears that session's movement time and count and resets its send timer. When the
 * resend timer shows more than 300 elapsed, it also resets the respawn timer, which holds off
 * EntityMoveCheck for the next 500.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PacketSendListener extends PacketAdapter {

    public final LoginGuardListener core;
    public static boolean sendGuard;

    public PacketSendListener(LoginGuardListener loginGuard, Plugin plugin, ListenerPriority options, PacketType[] types) {
        super(plugin, options, types);
        core = loginGuard;
    }

    @Override
    public void onPacketSending(PacketEvent event) {
        Player player;
        player = event.getPlayer();
        if (player == null) return;
        if (!player.isOnline()) return;
        UUID uuid = player.getUniqueId();
        if (!SessionRegistry.isActive(uuid)) return;
        PlayerData data = SessionRegistry.getSession(uuid);
        if (!data.isLoaded()) return;
        data.getMovementData().setLastTime(0L);
        data.getMovementData().setCount(0);
        data.getTimers().getSendTimer().reset();
        // At exactly 300 the respawn timer keeps running, while at 301 it is reset.
        if (data.getTimers().getResendTimer().getElapsed() > 300L) {
            data.getTimers().getRespawnTimer().reset();
        }

    }
}
