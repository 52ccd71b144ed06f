/*
 * Watches outgoing packets of the given types, reads the first game profile from each, and queues
 * a SessionRegistry.addPlayer call for its UUID through TaskScheduler. The owner field only stores
 * the LoginGuardListener passed in, and nothing here reads it.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import org.bukkit.plugin.Plugin;

public class GameProfileListener extends PacketAdapter {
    public final LoginGuardListener owner;

    public GameProfileListener(LoginGuardListener owner, Plugin plugin, ListenerPriority priority, PacketType[] types) {
        super(plugin, priority, types);
        this.owner = owner;
    }

    @Override
    public void onPacketSending(PacketEvent event) {
        PacketContainer packet = event.getPacket();
        // read(0) expects every matched packet to carry at least one game profile, so the
        // constructor must be given only packet types that do.
        WrappedGameProfile profile = packet.getGameProfiles().read(0);

        // The registry update is handed to the scheduler instead of being made inside this
        // callback; the lambda captures the profile read above.
        TaskScheduler.execute(() -> SessionRegistry.addPlayer(profile.getUUID()));
    }
}
