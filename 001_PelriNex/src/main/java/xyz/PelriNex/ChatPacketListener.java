/*
 * Intercepts incoming client chat packets through ProtocolLib at normal priority and, for players
 * with a registered session, wraps the message text in an ActionEvent and hands it to the
 * EventDispatcher. If any check cancels that event, the packet itself is cancelled, so the server
 * never processes the message. The CheckHandler method handle has an empty body here.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.StructureModifier;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class ChatPacketListener extends PacketAdapter implements CheckHandler {
   private EventDispatcher handler;
   public static boolean tamperFlag = false;

   public ChatPacketListener(EventDispatcher handler) {
      super(PelriNex.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.CHAT);
      this.handler = handler;
   }

   @Override
   public void onPacketReceiving(PacketEvent event) {
      boolean guarded = PelriNex.guard != 0;
      Player player = event.getPlayer();
      if (!guarded) {
         if (tamperFlag) {
            throw null;
         }

         // A null or offline player is dropped before any session lookup.
         if (player == null || !player.isOnline()) {
            return;
         }
      }

      UUID uuid = player.getUniqueId();
      PacketContainer packet = event.getPacket();
      if (guarded || SessionRegistry.contains(uuid)) {
         PlayerData data = SessionRegistry.getSession(uuid);
         StructureModifier<String> strings = packet.getStrings();
         // String field 0 of a client chat packet is the typed message.
         ActionEvent chatEvent = new ActionEvent(data, (String)strings.read(0));
         this.handler.dispatchEvent(chatEvent, data);
         // The dispatcher runs synchronously, so the cancel state is final when it is read here.
         if (chatEvent.isCancelled()) {
            event.setCancelled(true);
         }
      }

   }

   @Override
   public void handle(Event event, PlayerData data) {
   }
}
