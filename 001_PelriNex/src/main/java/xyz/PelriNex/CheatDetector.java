/*
 * Watches consecutive CustomEvent types per player and flags a change in type that arrives within
 * 100 ms of the previous check. The flag goes through the MorePacketsCheck with weight 3 and two
 * messages taken from a four-entry string table. That table is built in the static initializer.
 * Two synchronized maps keyed by UUID hold the last check time and the last type as a byte.
 * handleEvent catches any exception from the check and prints two table messages and the stack
 * trace.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class CheatDetector extends SessionEventHandler {

	private Map lastCheckTimes;
	private Map lastFlyStates;
	public static boolean guardFlag;
	public final MorePacketsCheck checkHandler;
	private static final String[] decryptedStrings;

	// Unpacks the encoded string table: two packed strings, each split into length-prefixed chunks
	static {
		// Entries fill in order through decodeIndex: the first decoded string yields the leading
		// entries, the second the rest.
		String[] strings = new String[4];
		int decodeIndex = 0;
		String decodedString = StringCipher.decode("", 250817256);
		int decodeLen = decodedString.length();
		int chunkLength = 13;
		int position = -1;
		boolean secondPart = false;

		while (true) {
			position++;
			// The first chunk has a fixed length. Each later chunk starts one character past the
			// previous one, and the character it skips gives that chunk's length.
			String chunk = decodedString.substring(position, position + chunkLength);
			char[] chars = chunk.toCharArray();
			int charIndex = 0;
			do {
				int xorMask;
				// Each character is XORed with one of seven masks, chosen by its index mod 7.
				switch (charIndex % 7) {
					case 0:
						xorMask = 1;
						break;
					case 1:
						xorMask = 15;
						break;
					case 2:
						xorMask = 120;
						break;
					case 3:
						xorMask = 53;
						break;
					case 4:
						xorMask = 111;
						break;
					case 5:
						xorMask = 76;
						break;
					default:
						xorMask = 28;
						break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ xorMask);
				charIndex++;
			} while (charIndex < chars.length);

			strings[decodeIndex++] = new String(chars).intern();
			position += chunkLength;
			if (position < decodeLen) {
				chunkLength = decodedString.charAt(position);
				continue;
			}

			// When the first string runs out, the second is decoded with a fixed first chunk of
			// 57. The end of the second string stops the loop.
			if (secondPart) {
				break;
			}

			decodedString = StringCipher.decode("", -1880762281);
			decodeLen = decodedString.length();
			chunkLength = 57;
			position = -1;
			secondPart = true;
		}

		decryptedStrings = strings;
	}

	private CheatDetector(MorePacketsCheck checkHandler) {
		this.lastCheckTimes = Collections.synchronizedMap(new HashMap());
		this.lastFlyStates = Collections.synchronizedMap(new HashMap());
		this.checkHandler = checkHandler;
	}

	// Flags a changed state reported within 100 ms of the previous check
	private void checkFlight(CustomEvent event, PlayerData data) {
		Player player = data.getPlayer();
		UUID uuid = player.getUniqueId();
		// A player's first event only records the time, with no type stored yet.
		if (!this.lastCheckTimes.containsKey(uuid)) {
			this.lastCheckTimes.put(uuid, System.currentTimeMillis());
			return;
		}

		long lastCheck = ((Long) this.lastCheckTimes.get(uuid)).longValue();
		long now = System.currentTimeMillis();
		// The window is inclusive. With lastCheck 1000, a now of 1100 is inside it and 1101 is
		// outside.
		if (lastCheck + 100L >= now) {
			// The first in-window event stores its type and returns without updating the time, so
			// the window stays anchored to the earlier check.
			if (!this.lastFlyStates.containsKey(uuid)) {
				this.lastFlyStates.put(uuid, (byte) event.getType());
				return;
			}

			int lastState = ((Byte) this.lastFlyStates.get(uuid)).byteValue();
			byte currentState = (byte) event.getType();
			// The comparison is on byte casts, so types 1 and 257 count as equal.
			if (lastState != currentState) {
				MorePacketsCheck handler = this.checkHandler;
				CheatType cheatType = this.checkHandler.getType();
				String firstMessage = PlayerSession.decodeString(decryptedStrings[1]);
				String secondMessage = LinearTransform.decrypt(decryptedStrings[0]);
				handler.flag(cheatType, player, uuid, 3L, firstMessage, secondMessage, event, new CheckFlag[]{CheckFlag.DEFAULT}, data);
			}
		}

		// Both time and type are replaced after any event that passes the earlier checks,
		// including one outside the window.
		this.lastCheckTimes.put(uuid, now);
		this.lastFlyStates.put(uuid, (byte) event.getType());
	}

	@Override
	public void handlePlayer(UUID uuid) {
	}

	@Override
	public void handleEvent(Event event, PlayerData data) {
		// Events of other types are ignored.
		if (event instanceof CustomEvent) {
			CustomEvent customEvent = (CustomEvent) event;

			try {
				this.checkFlight(customEvent, data);
			} catch (Exception e) {
				System.out.print(PlayerSession.decodeString(decryptedStrings[2]));
				System.out.print(LinearTransform.decrypt(decryptedStrings[3]));
				e.printStackTrace();
			}
		}
	}

}
