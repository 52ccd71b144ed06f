/*
 * Reloads the plugin's configuration when a sender holding a permission runs the command, and
 * answers with a message read from the secondary config. The static block unpacks four strings
 * once, at class load. getUsage and execute pass them through decryptString helpers, then use them
 * as the usage text, the permission name and config keys.
 */
package xyz.PelriNex;

import org.bukkit.command.CommandSender;

public class ReloadCommand extends AbstractCommand {
	
	private static final String[] strings;
	
	static {
		// Two packed blocks of length-prefixed chunks; every char is XORed with a cycling 7-value key.
		String[] values = new String[4];
		// Next free slot in values; a fifth chunk would overflow the four-slot array.
		int valueBuffPtr = 0;
		String string = StringCipher.decode("", 151454811);
		int len = string.length();
		int windowSize = 13;
		// Starts at -1 so the increment at the loop top lands on index 0 for the first chunk;
		// later it steps over each length char.
		int windowStart = -1;
		// -1 while the first block is read and 0 once the second is loaded, so the loop ends only
		// when the second block runs out.
		int windowStat = -1;
		while (true) {
			windowStart++;
			String source = string.substring(windowStart, windowStart + windowSize);
			char[] window = source.toCharArray();
			for (int i = 0; i < window.length; i++) {
				int key;
				// The index restarts at 0 in each chunk, so every chunk's first char is XORed with
				// 89.
				switch (i % 7) {
				case 0:
					key = 89;
					break;
				case 1:
					key = 3;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 46;
					break;
				case 4:
					key = 76;
					break;
				case 5:
					key = 34;
					break;
				default:
					key = 41;
					break;
				}
				window[i] = (char) (window[i] ^ key);
			}
			String currentString = new String(window).intern();
			values[valueBuffPtr++] = currentString;
			windowStart += windowSize;
			if (windowStart < len) {
				// The char just after a chunk holds the length of the next chunk.
				windowSize = string.charAt(windowStart);
				continue;
			}
			if (windowStat == 0) {
				break;
			}
			string = StringCipher.decode("", 628376901);
			len = string.length();
			windowSize = 6;
			windowStart = -1;
			windowStat = 0;
		}
		strings = values;
	}

	@Override
	public String getUsage() {
		return PelriNexMenus.decryptString(strings[2]);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		try {
			// strings[1] names the permission; strings[3] and strings[0] are config keys for the
			// success and denial messages.
			String permission = PlayerActions.decryptString(strings[1]);
			if (sender.hasPermission(permission)) {
				try {
					PelriNex.getInstance().loadConfigs();
					sender.sendMessage(PelriNex.getInstance().getSecondaryConfig()
							.getString(PelriNexMenus.decryptString(strings[3])));
				} catch (Exception e) {
					// A failed reload is only printed, and the sender then gets no message.
					e.printStackTrace();
				}
			} else {
				sender.sendMessage(PelriNex.getInstance().getSecondaryConfig()
						.getString(PlayerActions.decryptString((strings[0]))));
			}
		} catch (Exception e) {
			throw e;
		}
	}

}
