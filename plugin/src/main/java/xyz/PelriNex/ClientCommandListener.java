/*
 * Reacts to incoming client-command packets from players whose session is active and loaded. A
 * respawn request resets the session's respawn timer, and an inventory-achievement request marks
 * the inventory open in the movement data. It reads PlayerData through SessionRegistry and never
 * modifies or cancels the packet itself.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ClientCommandListener extends PacketAdapter {

    public final LoginGuardListener core;
    public static boolean clientCommandGuard;

    public ClientCommandListener(LoginGuardListener loginGuard, Plugin plugin, ListenerPriority listenerPriority, PacketType[] types) {
        super(plugin, listenerPriority, types);
        core = loginGuard;
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        Player player;
        player = event.getPlayer();
        // Stops on a null player so getUniqueId below is never called on null.
        if (player == null) return;
        if (!player.isOnline()) return;
        UUID uuid = player.getUniqueId();
        PacketContainer container = event.getPacket();
        if (!SessionRegistry.isActive(uuid)) return;
        PlayerData data = SessionRegistry.getSession(uuid);
        // Sessions not yet loaded are skipped, so their timers and movement state stay untouched.
        if (!data.isLoaded()) return;
        // Only the first client-command value in the packet is read.
        EnumWrappers.ClientCommand command = container.getClientCommands().getValues().get(0);
        if (command.equals(EnumWrappers.ClientCommand.PERFORM_RESPAWN)) {
            data.getTimers().getRespawnTimer().reset();
        } else if (command.equals(EnumWrappers.ClientCommand.OPEN_INVENTORY_ACHIEVEMENT)) {
            data.getMovementData().setInventoryOpen(true);
        }
    }
}
