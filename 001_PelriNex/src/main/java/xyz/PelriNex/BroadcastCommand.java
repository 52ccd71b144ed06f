/*
 * Implements a chat broadcast command. A sender who holds a decoded permission has the remaining
 * arguments joined into one message, which goes to every online player holding a second permission
 * and to standard output. The permission names, the command name and a config key all come from a
 * string table that the static initializer fills once, when the class loads.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BroadcastCommand extends AbstractCommand {
	/**
	 * When set, each checkpoint in execute and in the static initializer stops by throwing a
	 * NullPointerException.
	 */
	public static boolean halted;
	private static final String[] strings;
	@Override
	public void execute(CommandSender sender, String[] args) {
		// A non-zero guard in the main class skips the whole broadcast path and only sends the
		// decoded permission string back to the sender.
		boolean cached = PelriNex.guard != 0;
		String permission = CheckCache.decrypt(strings[ 0 ]);
		if (!cached) {
			if (!sender.hasPermission(permission)) {
				// A denied sender gets the text stored in the secondary config under a decoded
				// key, and nothing is broadcast.
				sender.sendMessage(PelriNex.getInstance()
						.getSecondaryConfig()
						.getString(StringUtilBase.decodeString(strings[ 3 ])));
				return;
			}
			if (halted)
				throw null;
			StringBuilder builder = new StringBuilder();
			// the first argument is skipped
			for (int i = 1; i < args.length; i++) {
				// Every word, including the last, is followed by the same decoded separator, so
				// the finished message ends with that separator.
				builder.append(args[ i ])
						.append(StringUtilBase.decodeString(
								StringCipher.decode("", -304708966)));
				if (halted)
					throw null;
			}
			for (Player player : Bukkit.getOnlinePlayers()) {
				boolean allowed = player
						.hasPermission(CheckCache.decrypt(strings[ 2 ]));
				if (halted)
					throw null;
				if (allowed) {
					player.sendMessage(builder.toString());
				}
			}
			// Uses print, so no line break is added after the message.
			System.out.print(builder.toString());
		} else {
			sender.sendMessage(permission);
		}
	}
	
	@Override
	public String getName() {
		return StringUtilBase.decodeString(strings[ 1 ]);
	}
	
	// Decrypts the string table from two encoded blocks of length-prefixed segments
	static {
		// The slot count must cover every segment in both blocks, or the store at index++ runs
		// past the end of the array.
		String[] result = new String[ (int) ((long) 1900872201 ^ 1900872205) ];
		int index = (int) ((long) 714038362 ^ 714038362);
		String source = StringCipher
				.decode("", -1219732171);
		int length = source
				.length();
		// This is the length of the first segment; each later length is read from the character
		// just before its segment.
		int step = (int) ((long) -526261485 ^ -526261491);
		// The offset starts one before the segment start because the loop increments it before
		// each substring.
		int offset = (int) ((long) 1699797886 ^ -1699797887);
		// non-zero while the first block is read, zero for the second
		int stage = (int) ((long) -707955324 ^ 707955323);
		while (true) {
			offset++;
			String segment = source
					.substring(offset,
							offset + step);
			if (halted)
				throw null;
			char[] characters = segment
					.toCharArray();
			int size = characters.length;
			int cursor = (int) ((long) 98587915 ^ 98587915);
			do {
				int key;
				// The key depends only on the position within the segment, cycling through the
				// case values by cursor modulo a fixed divisor; XOR undoes itself, so one table
				// both encodes and decodes.
				switch (cursor % (int) ((long) -1542084765 ^ -1542084764)) {
				case 0:
					key = (int) ((long) 446590639 ^ 446590647);
					break;
				case 1:
					key = (int) ((long) 376238072 ^ 376238068);
					break;
				case 2:
					key = (int) ((long) -1054259883 ^ -1054259912);
					break;
				case 3:
					key = (int) ((long) 1970791149 ^ 1970791049);
					break;
				case 4:
					key = (int) ((long) -513840673 ^ -513840694);
					break;
				case 5:
					key = (int) ((long) -990855822 ^ -990855896);
					break;
				default:
					key = (int) ((long) 79686638 ^ 79686544);
					break;
				}
				char current = characters[ cursor ];
				characters[ cursor ] = (char) (current ^ key);
				cursor++;
			} while (cursor < size);
			// Interning lets equal decoded strings share a single instance.
			String decoded = new String(characters)
					.intern();
			result[ index++ ] = decoded;
			// Moves to the length character after the segment; if one remains, its char code
			// becomes the next segment length.
			if ((offset += step) < length) {
				step = source.charAt(offset);
				continue;
			}
			// Once the first block is used up, the second source is loaded with its own first
			// length and start, and stage drops to zero so that running out again ends the loop.
			if (stage != 0) {
				source = StringCipher
						.decode("", -1451962858);
				length = source
						.length();
				step = (int) ((long) -866481911 ^ -866481892);
				offset = (int) ((long) -523926656 ^ 523926655);
				stage = (int) ((long) -651418201 ^ -651418201);
				continue;
			}
			break;
		}
		strings = result;
	}
}
