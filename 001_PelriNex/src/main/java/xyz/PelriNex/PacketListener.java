/*
 * Receives client FLYING packets through ProtocolLib at normal priority. Each packet from an
 * online player with a registered session becomes a PlayerActionEvent, which is passed to the
 * handler supplied at construction.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PacketListener extends PacketAdapter implements CheckHandler {

	public PacketListener(PacketCheckHandler handler) {
		super(PelriNex.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.FLYING);
		
		this.handler = handler;
	}
	
	public static boolean disabled;

	private PacketCheckHandler handler;
	
	@Override
	public void onPacketReceiving(PacketEvent event) {
		
		Player player = event.getPlayer();
		
		// Packets with no player or an offline player are dropped.
		if (player == null || !player.isOnline()) return;
		
		UUID uuid = player.getUniqueId();
		
		// Checking membership first means only players with a registered session are looked up and
		// dispatched.
		if (!SessionRegistry.contains(uuid)) return;
		
		PlayerData session = SessionRegistry.getSession(uuid);
		
		PlayerActionEvent actionEvent = new PlayerActionEvent(session);
		
		handler.dispatchEvent(actionEvent, session);
	}

	@Override
	public void handle(Event event, PlayerData session) {
		
	}

}
