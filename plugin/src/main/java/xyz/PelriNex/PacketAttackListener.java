/*
 * Turns incoming entity-use packets with the ATTACK action into EntityAttackEvent Bukkit events
 * that carry the player and the raw target entity id. If any handler cancels the event, the packet
 * is cancelled too. The packet types and priority come from the constructor, so callers must
 * register it only for packets that have an entity-use action and an integer id field.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PacketAttackListener extends PacketAdapter
{
    public final LoginGuardListener registrar;
    
    public void onPacketReceiving(final PacketEvent event) {
        final Player player = event.getPlayer();
        // Any action other than ATTACK returns early and leaves the packet untouched.
        if (!event.getPacket().getEntityUseActions().getValues().get(0).equals(EnumWrappers.EntityUseAction.ATTACK)) {
            return;
        }
        final int id = (int)event.getPacket().getIntegers().getValues().get(0);
        final EntityAttackEvent playerAttackEvent = new EntityAttackEvent(player, id);
        // Handlers run inside callEvent, so the cancellation check just after it sees their
        // result.
        Bukkit.getPluginManager().callEvent(playerAttackEvent);
        if (playerAttackEvent.isCancelled()) {
            event.setCancelled(true);
        }
    }
    
    public PacketAttackListener(final LoginGuardListener registrar, final Plugin plugin, final ListenerPriority priority, final PacketType... types) {
        super(plugin, priority, types);
        this.registrar = registrar;
    }
}
