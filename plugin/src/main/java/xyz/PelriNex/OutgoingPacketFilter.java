/*
 * Cancels each outgoing packet unless TracerCheat reports the entity id in its first int field as
 * tracked for the receiving player. Packets for tracked ids pass through unchanged.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

public class OutgoingPacketFilter extends PacketAdapter {
   public static boolean cancelFlag;

   public final TracerCheat manager;

   public OutgoingPacketFilter(TracerCheat manager, Plugin plugin, ListenerPriority priority, PacketType[] types) {
      super(plugin, priority, types);
      this.manager = manager;
   }

   @Override
   public void onPacketSending(PacketEvent event) {
      // Takes the first int field of the packet to be the entity id.
      int entityId = event.getPacket().getIntegers().read(0);

      if (TracerCheat.isTrackedFor(this.manager, event.getPlayer(), entityId)) return;

      event.setCancelled(true);
   }
}
