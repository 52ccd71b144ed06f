/*
 * Receives client arm-animation packets through ProtocolLib and, for players with a registered
 * session, hands a MoveEvent built from that player's PlayerData to the EventDispatcher given at
 * construction. Packets from players without a session are dropped before any event is built.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.event.Event;

public class ArmAnimationListener extends PacketAdapter implements CheckHandler {
    private EventDispatcher handler;
    public static boolean disabledFlag;

    @Override
    public void handle(Event event, PlayerData data) {
        // Interface method
    }

    public void onPacketReceiving(PacketEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        // Without a registered session there is no PlayerData to attach, so the packet is ignored.
        if (!SessionRegistry.contains(playerId)) {
            return;
        }

        PlayerData playerData = SessionRegistry.getSession(playerId);
        MoveEvent moveEvent = new MoveEvent(playerData);
        this.handler.dispatchEvent(moveEvent, playerData);
    }

    public ArmAnimationListener(EventDispatcher handler) {
        super(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{
                PacketType.Play.Client.ARM_ANIMATION
        });
        this.handler = handler;
    }
}
