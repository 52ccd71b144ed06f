package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.plugin.Plugin;

public final class PacketHandler extends PacketAdapter {

    public static boolean flag = false;

    public PacketHandler(Plugin plugin, ListenerPriority priority, PacketType[] types) {
        super(plugin, priority, types);
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();

        PacketContainer packetContainer = event.getPacket();

        if (!(SessionRegistry.isActive(uuid))) return;

        PlayerData data = SessionRegistry.getSession(uuid);

        ClientSettingsPacket packet = new ClientSettingsPacket(packetContainer);
 
        SettingsEvent settingsEvent = new SettingsEvent(data, packet.getDisplayedSkinParts(), null);

        onCheck(settingsEvent, data);

        LoginGuardListener.getInstance().tickTrackers(settingsEvent, data);

        event.setCancelled(settingsEvent.isCancelled());

    }

    private void onCheck(CancellableEvent event, PlayerData data) {}
}
