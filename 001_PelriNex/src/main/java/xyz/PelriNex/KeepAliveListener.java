package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class KeepAliveListener extends PacketAdapter implements CheckHandler {
	public KeepAliveListener(EventDispatcher dataHandler) {
		super(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.KEEP_ALIVE });
		this.dataHandler = dataHandler;
	}

	private EventDispatcher dataHandler;
	public static boolean guardFlag;

	@Override
	public void onPacketReceiving(PacketEvent packetEvent) {
		final Player p = packetEvent.getPlayer();
		if (p == null || !p.isOnline())
			return;
		final UUID uuid = p.getUniqueId();
		final PacketContainer pc = packetEvent.getPacket();
		if (!SessionRegistry.contains(uuid))
			return;
		final PlayerData data = SessionRegistry.getSession(uuid);

		if (data.getData().getCounter() < (0x83A840C7 ^ 0x83A840C6)) {
			data.getData().setCounter(data.getData().getCounter() + 1);
		} else {
			data.setActive((0x20123FC4 ^ 0x20123FC5) != 0);
		}

		if (pc.getLongs().getValues().isEmpty()) {
			List values = pc.getIntegers().getValues();
			int callback = 0xAD52AF46 ^ 0xAD52AF47;
			PlayerActionEvent2 pae = new PlayerActionEvent2(data, ((Integer) values.get(0xEE5A11E5 ^ 0xEE5A11E5)).longValue());
			dataHandler.dispatchEvent(pae, data);
		} else if (pc.getIntegers().getValues().isEmpty()) {
			List m = pc.getLongs().getValues();
			int callback = 0x9C21CB39 ^ 0x9C21CB38;
			PlayerActionEvent2 pae = new PlayerActionEvent2(data, (Long) m.get(0xAFDFCF70 ^ 0xAFDFCF70));
			dataHandler.dispatchEvent(pae, data);
		}
	}

	@Override
	public void handle(Event e, PlayerData data) { /* nothing to do here */
	}
}
