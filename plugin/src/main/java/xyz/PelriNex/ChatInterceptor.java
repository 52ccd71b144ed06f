/*
 * Wraps a player's PlayerData as a cancellable event and registers a ProtocolLib listener for
 * client chat packets. registerChatListener takes the protocol manager from the PelriNex
 * singleton, so that instance must exist before the call.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;

public class ChatInterceptor extends CancellableEvent {
   private PlayerData session;

   public PlayerData getSession() {
      return this.session;
   }

   private ChatInterceptor(PlayerData session) {
      this.session = session;
   }

   public static void registerChatListener() {
      ProtocolManager pm = PelriNex.getInstance().getProtocolManager();
      pm.addPacketListener(new ReceiveCheckListener(PelriNex.getInstance(), ListenerPriority.NORMAL,
              new PacketType[]{PacketType.Play.Client.CHAT}));
   }

   // the listener argument is not used
   public ChatInterceptor(PlayerData session, ReceiveCheckListener listener) {
      this(session);
   }
}
