/*
 * Tracks a player's inventory state from incoming client packets. Only online players with a
 * registered, active session are handled. A close-window packet marks the inventory closed, and a
 * window-click marks it open and records whether the session's tracker was tracking. Any other
 * packet type is ignored.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PacketListener2 extends PacketAdapter {

    public final PacketHandler handler;
    public static boolean disabled;

    public PacketListener2(PacketHandler handler, Plugin plugin, ListenerPriority priority,
                           PacketType[] type) {
        super(plugin, priority, type);
        this.handler = handler;
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        Player player = event.getPlayer();
        if(player == null) {
            return;
        }
        if(!player.isOnline()) {
            return;
        }

        UUID uuid = player.getUniqueId();
        // Players without a registered session are skipped before getSession is called.
        if(!SessionRegistry.contains(uuid)) {
            return;
        }

        PlayerData session = SessionRegistry.getSession(uuid);
        if(!session.isActive()) {
            return;
        }

        boolean inventoryClose = event.getPacketType().equals(PacketType.Play.Client.CLOSE_WINDOW);
        if(inventoryClose) {
            session.getData().setInventoryOpen(false);
            // Returning here keeps a close packet from reaching the window-click handling.
            return;
        }

        boolean windowClick = event.getPacketType().equals(PacketType.Play.Client.WINDOW_CLICK);
        if(!windowClick) {
            return;
        }
        session.getData().setInventoryOpen(true);
        // The click flag always reflects the latest click: true while tracking, cleared otherwise.
        if(session.getTracker().isTracking()) {
            session.getData().setClickFlag(true);
            return;
        }
        session.getData().setClickFlag(false);
    }
}
