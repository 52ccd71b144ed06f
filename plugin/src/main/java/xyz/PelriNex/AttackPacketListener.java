package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * USE_ENTITY from the client: an attack becomes an EntityInteractEvent (the target's id, and the entity of
 * that id in the attacker's world) for the detectors; the other actions (interact) pass untouched.
 */
public final class AttackPacketListener extends PacketAdapter {
    public AttackPacketListener(Plugin plugin, ListenerPriority priority, PacketType[] types) {
        super(plugin, priority, types);
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        Player player = event.getPlayer();
        if (player == null || !player.isOnline()) {
            return;
        }
        UseEntityWrapper packet = new UseEntityWrapper(event.getPacket());
        if (packet.getType() != EnumWrappers.EntityUseAction.ATTACK) {
            return;
        }
        UUID uuid = player.getUniqueId();
        if (!SessionRegistry.isActive(uuid)) {
            return;
        }
        PlayerData data = SessionRegistry.getSession(uuid);
        EntityInteractEvent attack = new EntityInteractEvent(data, packet.getEntityId(), packet.getEntity(player.getWorld()), this);
        LoginGuardListener.getInstance().tickTrackers(attack, data);
        event.setCancelled(attack.isCancelled());
        data.getTimers().getAttackTimer().reset();
    }
}
