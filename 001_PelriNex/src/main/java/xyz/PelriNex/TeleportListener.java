/*
 * Filters incoming entity-use packets down to attacks by players with an active session, wraps
 * each as an AttackEvent and passes it through the dispatcher. The packet is then cancelled if a
 * handler cancelled the event.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Listens for entity attack packets and passes them on as attack events.
 */
public class TeleportListener extends PacketAdapter implements CheckHandler {

    private EventDispatcher handler;

    public TeleportListener(EventDispatcher handler) {
        // The adapter is registered only for the client USE_ENTITY packet, so no other packet type
        // reaches onPacketReceiving.
        super(PelriNex.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.USE_ENTITY);
        this.handler = handler;
    }

    /**
     * Left empty because this class works on raw packets.
     */
    @Override
    public void handle(Event event, PlayerData data) {

    }

    @Override
    public void onPacketReceiving(PacketEvent event) {

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        PacketContainer packet = event.getPacket();

        // Any action other than ATTACK returns here with the packet untouched.
        if (!packet.getEntityUseActions().getValues().get(0).equals(EnumWrappers.EntityUseAction.ATTACK)) {
            return;
        }

        if (!SessionRegistry.contains(uuid)) return;

        PlayerSession session = SessionRegistry.getSession(uuid);

        if (!session.isActive()) return;

        // While the counter is positive, count down and cancel the attack
        if (session.getData().getCount() > 0) {
            session.getData().reduceCount(session.getData().getCount() - 1);
            event.setCancelled(true);
            return;
        }

        UseEntityPacket useEntityPacket = new UseEntityPacket(packet);

        AttackEvent attackEvent = new AttackEvent(session,
                useEntityPacket.getEntityId(),
                useEntityPacket.getEntityFromWorld(player.getWorld())
        );

        handler.dispatchEvent(attackEvent, session);

        // Copies the handlers' decision back to the packet.
        event.setCancelled(attackEvent.isCancelled());

    }
}
