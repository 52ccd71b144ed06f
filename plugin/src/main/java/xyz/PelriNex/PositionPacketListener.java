/*
 * Watches outgoing packets for players with an active session. When the packet's first integer is
 * the receiving player's own entity id, the next three integers are decoded as a velocity. That
 * velocity is stored in the player's PlayerData along with a timestamped history entry, then
 * handed to LoginGuardListener's handler. The outgoing packet is cancelled whenever that handler
 * cancels the wrapping VelocityListener event, and packets about other entities pass through
 * unchanged.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

final public class PositionPacketListener extends PacketAdapter {
    public static boolean cancelFlag;
    public PositionPacketListener(final Plugin plugin, final ListenerPriority listenerPriority, final PacketType[] array) {
        super(plugin, listenerPriority, array);
    }

    public void onPacketSending(final PacketEvent packetEvent) {
        final Player player = packetEvent.getPlayer();
        final UUID uniqueId = player.getUniqueId();
        final PacketContainer packet = packetEvent.getPacket();
        final List values = packet.getIntegers().getValues();
        // The int is widened to double only for the comparison below, and any int converts to
        // double exactly.
        final double entityId = ((Integer) values.get(0)).intValue();
        if (!SessionRegistry.isActive(uniqueId)) {
            return;
        }
        if (entityId == player.getEntityId()) {
            final PlayerData session = SessionRegistry.getSession(uniqueId);
            // Velocity components are sent in units of 1/8000
            final double x = packet.getIntegers().getValues().get(1).intValue() / 8000.0;
            // For example, a raw 4000 on an axis becomes 0.5.
            final double n = packet.getIntegers().getValues().get(2).intValue() / 8000.0;
            final double n2 = packet.getIntegers().getValues().get(3).intValue() / 8000.0;
            VelocityListener event = new VelocityListener(session, new Vector(x, n, n2), null);

            // Recording happens before the handler runs, so the velocity is stored even when the
            // packet ends up cancelled.
            recordMovement(event, session);
            LoginGuardListener.getInstance().handle(event, session);
            packetEvent.setCancelled(event.isCancelled());
        }

    }

    private void recordMovement(final CancellableEvent e, final PlayerData playerData) {

        final Vector vector = ((VelocityListener)e).getVelocity();
        final double x = vector.getX();
        final double y = vector.getY();
        final double z = vector.getZ();
        playerData.getVelocityData().setVelocity(new Vector(x, y, z));

        // Resetting the velocity timer marks when the latest velocity arrived.
        playerData.getTimers().getVelocityTimer().reset();
        final Vector vector2 = new Vector(x, y, z);
        // The history value is the horizontal length plus a 0.018 margin, later squared. For
        // example, x = 0.3 and z = 0.4 give a length of 0.5, so n = 0.518 and the stored value is
        // about 0.268.
        final double n = new Vector(vector2.getX(), 0.0, vector2.getZ()).length() + 0.018;

        final List history = playerData.getVelocityData().getHistory();
        // Each entry pairs the squared value with the current wall-clock time in milliseconds, and
        // the list is added to in place before being set back.
        history.add(new Pair(n * n, System.currentTimeMillis()));
        playerData.getVelocityData().setHistory(history);
        playerData.getVelocityData().setLastVelocity(vector2);
    }
}
