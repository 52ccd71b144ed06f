/*
 * Watches packets sent to players and, for each active session, resets its timing state so that
 * checks treat the player as just repositioned. It zeroes the last move and flag times and resets
 * the position timer. It resets the teleport timer only when the movement timer has run longer
 * than 300. MorePacketsCheck reads that teleport timer to ignore events shortly afterwards.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PacketLocationListener extends PacketAdapter {

    public final EventDispatcher check;

    @Override
    public void onPacketSending(PacketEvent event) {
        Player player = event.getPlayer();

        if (player == null || !player.isOnline()) return;

        UUID uuid = player.getUniqueId();
        PacketContainer packet = event.getPacket();

        // Players with no registered session or an inactive one are ignored, so no session state
        // is created here.
        if (!SessionRegistry.contains(uuid)) return;

        PlayerData data = SessionRegistry.getSession(uuid);
        if (!data.isActive()) return;

        PositionPacket2 wrapper = new PositionPacket2(packet);
        Set<PositionFlag> flags = wrapper.getRelativeFlags();

        // components flagged as relative are offsets from the player's current location
        double xFinal = flags.contains(PositionFlag.X) ? player.getLocation().getX() + wrapper.getY() : player.getLocation().getX();
        double yFinal = flags.contains(PositionFlag.Y) ? player.getLocation().getY() + wrapper.getZ() : player.getLocation().getY();
        double zFinal = flags.contains(PositionFlag.Z) ? player.getLocation().getZ() + wrapper.getX() : player.getLocation().getZ();
        float yawFinal = flags.contains(PositionFlag.YAW) ? player.getLocation().getYaw() + wrapper.getPitch() : player.getLocation().getYaw();
        float pitchFinal = flags.contains(PositionFlag.PITCH) ? player.getLocation().getPitch() + wrapper.getYaw() : player.getLocation().getPitch();

        data.getData().setLastMoveTime(0L);
        data.getData().setLastFlagTime(0L);
        data.getSettings().getPositionTimer().reset();
        StopWatch stopwatch = data.getSettings().getMovementTimer();

        // A movement within the last 300 leaves the teleport timer alone, so the post-teleport
        // grace window is not restarted.
        if (stopwatch.getElapsed() <= 300) {
            return;
        }

        data.getSettings().getTeleportTimer().reset();
    }

    /**
     * Hands plugin, priority and packet types to PacketAdapter, which decides which outgoing
     * packets reach onPacketSending.
     */
    public PacketLocationListener(EventDispatcher check, Plugin plugin, ListenerPriority priority, PacketType[] packetTypes) {
        super(plugin, priority, packetTypes);

        this.check = check;
    }

}
