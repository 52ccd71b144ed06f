/*
 * Registers with ProtocolLib for client entity-action packets at normal priority. For each such
 * packet from a player with a session, it wraps the packet's action in a PlayerActionEvent3 and
 * passes that event, with the player's data, to the EventDispatcher given at construction.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.event.Event;

public class EntityActionPacketListener extends PacketAdapter implements CheckHandler {
   public static boolean tamperGuard;
   private EventDispatcher listener;

   public EntityActionPacketListener(EventDispatcher dispatcher) {
      super(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{PacketType.Play.Client.ENTITY_ACTION});
      this.listener = dispatcher;
   }

   public void onPacketReceiving(PacketEvent event) {
      UUID uuid = event.getPlayer().getUniqueId();
      PacketContainer packet = event.getPacket();
      // Packets from players with no entry in SessionRegistry are dropped, so nothing is
      // dispatched before a session exists.
      if(SessionRegistry.contains(uuid)) {
         PlayerData playerData = SessionRegistry.getSession(uuid);
         EntityActionPacket actionPacket = new EntityActionPacket(packet);
         PlayerActionEvent3 actionEvent = new PlayerActionEvent3(playerData, actionPacket.getAction());
         this.listener.dispatchEvent(actionEvent, playerData);
      }
   }

   @Override
   public void handle(Event event, PlayerData playerData) {
   }
}
