/*
 * ProtocolLib listener that cancels outgoing packets of the given types when the owner says the
 * receiving player cannot see the entity concerned. It takes the first integer field of each
 * packet as the entity id, so it fits only types whose first integer is that id.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

public class PacketVisibilityFilter extends PacketAdapter {
   public final FilterOwner owner;

   public PacketVisibilityFilter(FilterOwner owner, Plugin plugin, PacketType[] types) {
      super(plugin, types);
      this.owner = owner;
   }

  

   /**
    * Cancelling drops this packet for this one player only, and packets for visible ids pass
    * unchanged.
    */
   public void onPacketSending(PacketEvent event) {
      int entityId = event.getPacket().getIntegers().read(0).intValue();
      if (!this.owner.isVisibleTo(event.getPlayer(), entityId)) {
         event.setCancelled(true);
      }

   }
}
