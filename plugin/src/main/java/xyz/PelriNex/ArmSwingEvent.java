/*
 * Wraps a player's data as a cancellable event, and registers one packet listener at normal
 * priority for client arm-animation packets.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;

public class ArmSwingEvent extends CancellableEvent {
	private PlayerData data;

	public static boolean trapFlagArm;

	public PlayerData getData() {
		return data;
	}

	private ArmSwingEvent(final PlayerData playerData) {
		this.data = playerData;
	}

	public ArmSwingEvent(final PlayerData playerData, final PacketFilter filter) {
		this(playerData);
	}

	/**
	 * Reads the plugin singleton and its protocol manager, so it must run only after both exist.
	 */
	public static void registerListeners() {
		final ProtocolManager manager = PelriNex.getInstance().getProtocolManager();
		manager.addPacketListener(new PacketFilter(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[] {
				PacketType.Play.Client.ARM_ANIMATION }));
	}
}
