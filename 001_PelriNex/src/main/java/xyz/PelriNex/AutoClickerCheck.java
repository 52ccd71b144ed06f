/*
 * Runs the auto-clicker check on a player event. A static initializer fills a two-entry string
 * table once, when the class loads. onEvent reads two configuration flags keyed by those strings
 * and also checks server TPS, the player's bypass permission and whether the player is active.
 * Only an event that passes every gate reaches the listener built with this check.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class AutoClickerCheck extends CheatCheck {

	public static boolean disabled = !true;
	/**
	 * Every event that passes all the gates in onEvent is forwarded to this listener.
	 */
	private EventCheck2 handler = new CheatCheckListener(this, null);
	private static final String[] strings;

	static {
		String[] decoded = new String[2];
		int index = 0;
		String packed = StringCipher.Decoder.decode("", 1277446906);
		int length = packed.length();
		int partLength = 31;
		// Starting at -1 makes the first increment land on 0. Each later increment steps past the
		// length character that follows a part.
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + partLength).toCharArray();
			// each part is XORed with a key cycling through seven values
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 7) {
					case 0:
						key = 32;
						break;
					case 1:
						key = 89;
						break;
					case 2:
						key = 120;
						break;
					case 3:
						key = 53;
						break;
					case 4:
						key = 77;
						break;
					case 5:
						key = 112;
						break;
					default:
						key = 69;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[index++] = new String(chars).intern();
			// The loop stops once the position reaches or passes the end, so the last part needs
			// no trailing length character.
			if ((position += partLength) >= length)
				break;
			// the character after each part gives the length of the next one
			partLength = packed.charAt(position);
		}
		strings = decoded;
	}
	
	public AutoClickerCheck() {
		super(CheatType.AutoClicker, CheckCategory.COMBAT, CheckMode.defaultMode);
	}

	@Override
	public void onEvent(Event event, PlayerData data) {
		boolean enabled = PelriNex.getInstance().getMainConfig().getBoolean(ReflectionUtil.decrypt(strings[1]));
		if (!enabled)
			return;
		// Checks are skipped while measured TPS is below the configured threshold.
		if (TpsTracker.getTps() < CheckMode.tpsThreshold.asDouble())
			return;
		// Players holding the bypass permission for this cheat type are never checked.
		if (data.hasCheatPermission(getType()))
			return;
		if (!data.isActive())
			return;
		// A second configuration flag must also be true before the event is handled.
		if (!PelriNex.getInstance().getMainConfig().getBoolean(PelriNexMenus.decryptString(strings[0])))
			return;
		this.handler.handleEvent(event, data);
	}
	
}
