/*
 * Listens through ProtocolLib for client settings packets at normal priority. Each packet from a
 * player with a registered session becomes a CustomEvent carrying the locale and skin parts. The
 * event goes to the injected dispatcher, and the cancellation state it ends with is copied onto
 * the packet.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.event.Event;

public class SettingsPacketListener extends PacketAdapter implements CheckHandler {

	private EventDispatcher handler;

	public SettingsPacketListener(EventDispatcher handler) {
		super(PelriNex.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.SETTINGS);
		this.handler = handler;
	}

	@Override
	public void onPacketReceiving(PacketEvent e) {
		UUID uuid = e.getPlayer().getUniqueId();
		PacketContainer packet = e.getPacket();
		try {
			// Packets from players without a session are ignored and pass on untouched.
			if (SessionRegistry.contains(uuid)) {
				PlayerData session = SessionRegistry.getSession(uuid);
				SettingsPacketWrapper wrapper = new SettingsPacketWrapper(packet);
				CustomEvent event = new CustomEvent(session, wrapper.getLocale(), wrapper.getSkinParts());
				handler.dispatchEvent(event, session);
				e.setCancelled(event.isCancelled());
			}
		} catch (RuntimeException e1) {
			throw e1;
		}
	}

	@Override
	public void handle(Event event, PlayerData playerData) {
	}

}
