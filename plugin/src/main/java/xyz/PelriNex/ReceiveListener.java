/*
 * Handles inbound client packets of the registered types. For a player with an active session, it
 * marks the session as having received a packet, wraps it in a WindowClickContext, passes that to
 * the LoginGuardListener singleton, and copies the context's cancel flag onto the ProtocolLib
 * event.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.plugin.Plugin;

public final class ReceiveListener extends PacketAdapter {
	
	public ReceiveListener(Plugin plugin, ListenerPriority priority, PacketType[] types) {
		super(plugin, priority, types);
		
	}

	/**
	 * 作用是处理入站（C2S）的数据包。
	 */
	
	@Override
	public void onPacketReceiving(final PacketEvent event) {
		final int cheatFlag0 = CheatCheck.state;

		UUID uuid = event.getPlayer().getUniqueId();

		// The early return for players without an active session happens only while
		// CheatCheck.state is zero.
		if ((cheatFlag0 == 0) && !SessionRegistry.isActive(uuid)) {
			return;
		}

		PlayerData data = SessionRegistry.getSession(uuid);

		WindowClickContext context = new WindowClickContext(data, null);
		applyState(context, data);
		LoginGuardListener.getInstance().handle(context, data);
		// The cancel flag is read after handle returns, so the handler must set it synchronously
		// for it to take effect.
		event.setCancelled(context.isCancelled());

	}

	/**
	 * The event argument is ignored; this only sets the session's packet-received flag.
	 */
	private void applyState(CancellableEvent event, PlayerData playerData) {
		playerData.setPacketReceived(true);
	}
}
