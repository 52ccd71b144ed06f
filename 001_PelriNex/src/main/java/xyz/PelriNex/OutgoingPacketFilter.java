/*
 * ProtocolLib listener for the packet types passed to its constructor. It cancels each outgoing
 * packet unless EntityHider.isExempt returns true for the player receiving it.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

public class OutgoingPacketFilter extends PacketAdapter
{
    public final EntityHider check;
    
    public OutgoingPacketFilter(final EntityHider check, final Plugin plugin, final PacketType[] array) {
        super(plugin, array);
        this.check = check;
    }
    
    public void onPacketSending(final PacketEvent packetEvent) {
        // Cancellation happens only when isExempt is false, so only players it accepts receive
        // these packets.
        if (!EntityHider.isExempt(this.check, packetEvent.getPlayer())) {
            packetEvent.setCancelled(true);
        }
    }
}
