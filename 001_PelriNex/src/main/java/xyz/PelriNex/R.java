package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class R implements Listener {
	private static final String[] decodedStrings;

	// Unpacks two length-prefixed string tables, each part XORed with a repeating key.
	static {
		String[] ss = new String[9];
		int i = 0;
		String s = StringCipher.decode("", -74626616);
		int length = s.length();
		int i1 = 7;
		int i2 = -1;
		boolean secondTable = false;
		while (true) {
			i2++;
			char[] cs = s.substring(i2, i2 + i1).toCharArray();
			int i5 = 0;
			do {
				int i9;
				switch (i5 % 7) {
				case 0:
					i9 = 14;
					break;
				case 1:
					i9 = 89;
					break;
				case 2:
					i9 = 45;
					break;
				case 3:
					i9 = 75;
					break;
				case 4:
					i9 = 55;
					break;
				case 5:
					i9 = 44;
					break;
				default:
					i9 = 20;
					break;
				}
				cs[i5] = (char) (cs[i5] ^ i9);
				i5++;
			} while (i5 < cs.length);
			ss[i++] = new String(cs).intern();
			if ((i2 += i1) < length) {
				i1 = s.charAt(i2);
				continue;
			}
			if (secondTable) {
				break;
			}
			secondTable = true;
			s = StringCipher.decode("", -643104875);
			length = s.length();
			i1 = 7;
			i2 = -1;
		}
		decodedStrings = ss;
	}

	public R() {
		Bukkit.getPluginManager().registerEvents(this, PelriNex.getInstance());

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new ClientPacketListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new ServerPacketListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new KeepAliveListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new AbilitiesPacketListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new TeleportListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new ArmSwingListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new AuxiliaryPacketListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new GeneralPacketListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new ChunkListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new EntityActionPacketListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new FlyingListener(this));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new PacketListener2(this, PelriNex.getInstance(),
						ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.CLOSE_WINDOW,
								PacketType.Play.Client.WINDOW_CLICK }));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(
						new RespawnPacketListener(this, PelriNex.getInstance(),
								ListenerPriority.NORMAL,
								new PacketType[] { PacketType.Play.Client.CLIENT_COMMAND }));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(
						new CustomPayloadListener(this, PelriNex.getInstance(),
								ListenerPriority.NORMAL,
								new PacketType[] { PacketType.Play.Client.CUSTOM_PAYLOAD }));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new BlockPlaceListener(this,
						PelriNex.getInstance(), new PacketType[] { PacketType.Play.Client.BLOCK_PLACE }));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new EntityPacketListener(this, PelriNex.getInstance(),
						ListenerPriority.NORMAL,
						new PacketType[] { PacketType.Play.Server.ENTITY_VELOCITY }));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new PacketLocationListener(this,
						PelriNex.getInstance(), ListenerPriority.NORMAL,
						new PacketType[] { PacketType.Play.Server.POSITION }));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new WindowPacketListener(this,
						PelriNex.getInstance(), ListenerPriority.NORMAL,
						new PacketType[] { PacketType.Play.Server.CLOSE_WINDOW,
								PacketType.Play.Server.OPEN_WINDOW }));

		PelriNex.getInstance().getProtocolManager()
				.addPacketListener(new LoginSuccessListener(this, PelriNex
						.getInstance(), ListenerPriority.NORMAL,
						new PacketType[] { PacketType.Login.Server.SUCCESS }));
	}

	public static boolean halted;

	@EventHandler
	public void onPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
		int flow = PelriNex.flowState;
		boolean active = PelriNex.getInstance().isActive();
		if (flow != 0) {
			if (active) {
				event.disallow(
						AsyncPlayerPreLoginEvent.Result.KICK_OTHER,
						PelriNex.getInstance()
								.getDataConfig()
								.getString(event.getName().toLowerCase()
										+ StringDecoder.decode(decodedStrings[1])));
				return;
			}
			long start = PelriNex.getInstance().getDataConfig()
					.getLong(event.getName().toLowerCase() + StringDecoder.decode(decodedStrings[2]));
			long expiry = PelriNex.getInstance().getDataConfig()
					.getLong(event.getName().toLowerCase() + StringDecoder.decode(decodedStrings[8]))
					* 1000 + start;
			return;
		}
		if (!active) {
			if (halted) {
				throw null;
			}
			event.disallow(
					AsyncPlayerPreLoginEvent.Result.KICK_OTHER,
					StringDecoder.decode(decodedStrings[3]));
			if (halted) {
				throw null;
			}
		}
		boolean listed = PelriNex.getInstance().getDataConfig()
				.contains(event.getName().toLowerCase());
		if (halted) {
			throw null;
		}
		if (!listed) {
			return;
		}
		if (halted) {
			throw null;
		}
		boolean sameId = PelriNex.getInstance()
				.getDataConfig()
				.getString(event.getName().toLowerCase()
						+ StringDecoder.decode(decodedStrings[5]))
				.equalsIgnoreCase(event.getUniqueId().toString());
		if (halted) {
			throw null;
		}
		if (!sameId) {
			return;
		}
		if (halted) {
			throw null;
		}
		String key = event.getName().toLowerCase() + StringDecoder.decode(decodedStrings[0]);
		if (halted) {
			throw null;
		}
		boolean permanent = PelriNex.getInstance().getDataConfig().getString(key)
				.equals(StringDecoder.decode(decodedStrings[6]));
		if (halted) {
			throw null;
		}
		if (permanent) {
			event.disallow(
					AsyncPlayerPreLoginEvent.Result.KICK_OTHER,
					PelriNex.getInstance()
							.getDataConfig()
							.getString(event.getName().toLowerCase()
									+ StringDecoder.decode(decodedStrings[1])));
			return;
		}
		long start = PelriNex.getInstance().getDataConfig()
				.getLong(event.getName().toLowerCase() + StringDecoder.decode(decodedStrings[2]));
		long expiry = PelriNex.getInstance().getDataConfig()
				.getLong(event.getName().toLowerCase() + StringDecoder.decode(decodedStrings[8]))
				* 1000 + start;
		if (System.currentTimeMillis() > expiry) {
			if (halted) {
				throw null;
			}
			PelriNex.getInstance().getDataConfig().set(event.getName().toLowerCase(), null);
			try {
				PelriNex.getInstance().saveDataConfig();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		long millis = expiry - System.currentTimeMillis();
		long seconds = millis / 1000;
		LocalDateTime now = LocalDateTime.now();
		now = now.plusSeconds(seconds);
		String date = now.format(DateTimeFormatter.ofPattern(CheckMode.DATE_FORMAT.getValue()));
		date = date.trim();
		event.disallow(
				AsyncPlayerPreLoginEvent.Result.KICK_OTHER,
				PelriNex
						.getInstance()
						.getDataConfig()
						.getString(
								event.getName().toLowerCase()
										+ StringDecoder.decode(decodedStrings[7]))
						.replace(StringDecoder.decode(decodedStrings[4]), date));
	}

	public void dispatchEvent(Event e, PlayerData data) {
		if (!data.isActive()) {
			return;
		}

		for (Iterator localIterator = CheckRegistry.getChecks()
				.iterator(); localIterator.hasNext();) {
			CheatCheck check = (CheatCheck) localIterator.next();
			check.onEvent(e, data);
			if (halted) {
				throw null;
			}
		}
	}
}
