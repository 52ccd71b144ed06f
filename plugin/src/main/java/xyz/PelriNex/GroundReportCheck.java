/*
 * Raises a flag through the wrapped InventoryActionCheck when a chat-interceptor event arrives for
 * a player who is alive and whose movement data is active. handle filters on the event type and
 * calls report, which applies those two exemptions and issues one flag with the ALERT and CANCEL
 * actions. Any exception from report is printed rather than passed on. The check keeps no
 * per-player state, so reset has nothing to clear.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class GroundReportCheck extends CheatCheck implements CheckHandler5 {
	public final InventoryActionCheck check;
	public static boolean enabled;

	private void report(ChatInterceptor interceptor, PlayerData data) {
		int stage = CheatCheck.state;
		Player player = data.getPlayer();

		try {
			if (stage == 0 && player.isDead()) {
				return;
			}
		} catch (RuntimeException runtimeException) {
			throw runtimeException;
		}

		UUID uuid = player.getUniqueId();

		try {
			if (!data.getMovementData().isActive()) {
				return;
			}

			InventoryActionCheck inventoryCheck = this.check;
			CheatType type = this.check.getType();
			String reason = StringDecryptor.decode("", -1562798283);
			String details = StringDecryptor.decode("", -509785296);
			int i = (int) ((long) 586303051 ^ (long) 586303050);
			CheckFlag[] flags = new CheckFlag[(int) ((long) -671716352 ^ (long) -671716350)];
			int j = (int) ((long) -1124670709 ^ (long) -1124670710);
			int k = (int) ((long) 1767451316 ^ (long) 1767451317);
			flags[(int) ((long) 1835467255 ^ (long) 1835467255)] = CheckFlag.ALERT;
			flags[(int) ((long) 1124227882 ^ (long) 1124227883)] = CheckFlag.CANCEL;
			// The flags array has two slots, with ALERT at index 0 and CANCEL at index 1. The
			// fourth argument evaluates to 3L.
			inventoryCheck.flag(type, player, uuid, 0X683C91CEF0E22855L ^ 0X683C91CEF0E22856L, reason, details, interceptor, flags, data);
		} catch (RuntimeException runtimeException) {
			throw runtimeException;
		}
	}

	/**
	 * The ConfigFlags argument is not stored; only the check is kept, through the private
	 * constructor.
	 */
	public GroundReportCheck(InventoryActionCheck gamemodeCheck, ConfigFlags flags) {
		this(gamemodeCheck);
	}

	@Override
	public void handle(CancellableEvent event, PlayerData data) {
		int stage = CheatCheck.state;
		if (stage == 0 && !(event instanceof ChatInterceptor)) {
			return;
		}

		ChatInterceptor interceptor = (ChatInterceptor) event;

		try {
			this.report(interceptor, data);
		} catch (Exception exception) {
			System.out.print(StringDecryptor.decode("", 1172405215));
			System.out.print(StringDecryptor.decode("", -1463089831));
			exception.printStackTrace();
		}
	}

	@Override
	public void reset() {
	}

	private GroundReportCheck(InventoryActionCheck check) {
		this.check = check;
	}
}
