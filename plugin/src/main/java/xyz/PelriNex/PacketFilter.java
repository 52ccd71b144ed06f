/*
 * ProtocolLib listener for the packet types given at construction. For each received packet from a
 * player with an active session, it wraps the session data in an ArmSwingEvent and passes it to
 * the login guard's trackers. It cancels the packet exactly when that event ends up cancelled.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.plugin.Plugin;

public final class PacketFilter extends PacketAdapter
{
    public PacketFilter(final Plugin plugin, final ListenerPriority priority, final PacketType[] types) {
        super(plugin, priority, types);
    }
    public void onPacketReceiving(final PacketEvent event){
        final UUID uuid = event.getPlayer().getUniqueId();
        // Packets from players without an active session are left alone and are never cancelled.
        if (!SessionRegistry.isActive(uuid)) {
            return;
        }
        final PlayerData playerData = SessionRegistry.getSession(uuid);
        final ArmSwingEvent swingEvent = new ArmSwingEvent(playerData, null);
        processEvent(swingEvent, playerData);
        final LoginGuardListener listener = LoginGuardListener.getInstance();
        listener.tickTrackers(swingEvent, playerData);
        event.setCancelled(swingEvent.isCancelled());
        
    }
    private void processEvent(final CancellableEvent event, final PlayerData playerData) {
    }
    
}
