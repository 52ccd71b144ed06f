/*
 * Turns each incoming packet from an online player with a registered session into a KeepAliveEvent
 * holding the packet's id, and marks that session as having received a packet. The event then goes
 * to the login-guard trackers, and the packet is cancelled whenever the event ends up cancelled.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class IncomingPacketListener extends PacketAdapter {
   public static boolean debugFlag;

   public IncomingPacketListener(Plugin plugin, ListenerPriority priority, PacketType[] types) {
      super(plugin, priority, types);
   }

   @Override
   public void onPacketReceiving(PacketEvent event) {
      Player player = event.getPlayer();
      if (player == null || !player.isOnline()) return;

      UUID uuid = player.getUniqueId();
      PacketContainer packet = event.getPacket();

      // Players without a session are skipped before any session state is touched.
      if (!SessionRegistry.hasPlayer(uuid)) return;
      PlayerData playerData = SessionRegistry.getSession(uuid);
      playerData.setPacketReceived(true);

      KeepAliveEvent keepAliveEvent;
      // The id is read from the long fields if there are any, otherwise from the first int field
      // widened to long.
      if (packet.getLongs().getValues().isEmpty()) {
         // the id is sent as an int
         keepAliveEvent = new KeepAliveEvent(playerData, packet.getIntegers().getValues().get(0).longValue());
      } else {
         // the id is sent as a long
         keepAliveEvent = new KeepAliveEvent(playerData, packet.getLongs().getValues().get(0));
      }

      this.onAction(keepAliveEvent, playerData);
      LoginGuardListener.getInstance().tickTrackers(keepAliveEvent, playerData);
      // Carries the cancelled state set by the trackers back onto the real packet.
      event.setCancelled(keepAliveEvent.isCancelled());
   }

   private void onAction(CancellableEvent keepAliveEvent, PlayerData playerData) {}
}
