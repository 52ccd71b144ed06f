/*
 * Turns each client ABILITIES packet into a StateChangeEvent for players who are online,
 * registered in SessionRegistry and active. The event first goes through the wrapped
 * EventDispatcher. Any cancellation it sets is copied onto the packet. Only an uncancelled event
 * reaches handle. There, the player's last-jump timer is reset when the packet's notified value
 * differs from the server's flying state.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class AbilitiesPacketListener extends PacketAdapter implements CheckHandler {

	private EventDispatcher wrappedHandler;
	public static boolean guardFlag2;

	public void onPacketReceiving(PacketEvent packetEvent) {
		Player player;
		if ((player = packetEvent.getPlayer()) != null) {
			UUID uuid;
			if (player.isOnline()) {
				if (SessionRegistry.contains(uuid = player.getUniqueId())) {
					PlayerData data = SessionRegistry.getSession(uuid);
					if (data.isActive()) {
						PacketContainer packet = packetEvent.getPacket();
						// Boolean fields 1 and 2 of the packet become the forced and notified
						// values of the event.
						boolean forced = ((Boolean) packet.getBooleans().read(1)).booleanValue();
						boolean notified = ((Boolean) packet.getBooleans().read(2)).booleanValue();
						StateChangeEvent changeEvent = new StateChangeEvent(data, forced, notified);
						EventDispatcher dispatcher = this.wrappedHandler;
						dispatcher.dispatchEvent(changeEvent, data);
						// Cancellation set during dispatch is mirrored onto the packet, so the
						// packet is dropped and handle is skipped.
						packetEvent.setCancelled(changeEvent.isCancelled());
						if (packetEvent.isCancelled()) {
							return;
						}

						this.handle(changeEvent, data);
					}
				}
			}
		}
	}

	@Override
	public void handle(Event event, PlayerData data) {
		StateChangeEvent changeEvent = (StateChangeEvent) event;
		Player player = data.getPlayer();
		UUID uuid = player.getUniqueId();
		boolean state = changeEvent.getForced();
		// A true forced value ends handling with no reset.
		if (state) {
			return;
		}

		state = changeEvent.getNotified();
		// Matching states leave the timer alone. For example, notified true with isFlying() false
		// goes on to the reset.
		if (state == player.isFlying()) {
			return;
		}

		// The reset applies only while the UUID is still present in SessionRegistry.
		state = SessionRegistry.contains(uuid);
		if (state) {
			data.getSettings().getLastJump().reset();
		}
	}

	public AbilitiesPacketListener(EventDispatcher wrappedHandler) {
		super(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{PacketType.Play.Client.ABILITIES});
		this.wrappedHandler = wrappedHandler;
	}

}
