/*
 * Flags a player who places a block whose material name matches one of two entries in the class's
 * string table, or whose material is air or water. It reports a violation through the wrapped
 * CheatHandler2 and then passes the block to the BlockLists adapter's break handler. The table is
 * built once in the static initializer from chunks of two encoded sources, and handle reads
 * entries 0 to 3 by position.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceCheck extends CheatHandler {
	public static boolean flagged;

	public final CheatHandler2 check;

	private BlockPlaceCheck(CheatHandler2 check) {
		this.check = check;
	}

	@Override
	public void handle(Event event, PlayerData data) {
		if (event instanceof BlockPlaceEvent) {
			Player p = data.getPlayer();
			UUID uuid = p.getUniqueId();

			BlockPlaceEvent e = (BlockPlaceEvent) event;
			Block block = e.getBlock();
			if (block == null) {
				return;
			}

			// Materials that are not blocks return here, before any name comparison.
			if (!block.getType().isBlock()) {
				return;
			}

			if (block.getType().name().equals(LinearTransform.decrypt(strings[1]))
					|| block.getType().name().equals(StringUtilBase.decodeString(strings[2]))
					|| block.getType().equals(MaterialList.AIR.getMaterial())
					|| block.getType().equals(MaterialList.WATER.getMaterial())) {
				// Reports with weight 4 and the BLOCK_PLACE flag, building the two message strings
				// from table entries 0 and 3.
				check.reportViolation(check.getType(), p, uuid, 4L,
						LinearTransform.decrypt(strings[0]), StringUtilBase.decodeString(strings[3]),
						e, new CheckFlag[] { CheckFlag.BLOCK_PLACE }, data);
				// Runs only after the violation is reported.
				BlockLists.getAdapter().handleBlockBreak(p, block);
			}
		}
	}

	private static final String[] strings;
	static {
		// Holds four entries, so the two sources must yield four chunks in total.
		String[] s = new String[4];
		int j = 0;
		// Two encoded blobs; the first chunk of each has a fixed length, every later
		// chunk is preceded by a char holding its length.
		String hex = StringCipher.decode("", 1041665707);
		int length = hex.length();
		int offset = 7;
		int i = -1;
		boolean lastBlob = false;
		while (true) {
			i++;
			char[] c = hex.substring(i, i + offset).toCharArray();
			for (int m = 0; m < c.length; ++m)
			{
				// Each char is XORed with one of seven keys picked by its position mod 7, so the
				// pattern restarts every seven chars.
				switch (m % 7) {
				case 0:
					c[m] = (char) (c[m] ^ 0x5F);
					break;
				case 1:
					c[m] = (char) (c[m] ^ 0x4);
					break;
				case 2:
					c[m] = (char) (c[m] ^ 0x4);
					break;
				case 3:
					c[m] = (char) (c[m] ^ 0x20);
					break;
				case 4:
					c[m] = (char) (c[m] ^ 0x51);
					break;
				case 5:
					c[m] = (char) (c[m] ^ 0x32);
					break;
				default:
					c[m] = (char) (c[m] ^ 0xE);
				}
			}
			s[j++] = String.valueOf(c).intern();
			i += offset;
			if (i < length) {
				offset = hex.charAt(i);
				continue;
			}
			if (lastBlob) {
				break;
			}
			// Once the first source is used up, the second is loaded with a first chunk of 15
			// chars and lastBlob set, so the loop ends when it runs out.
			hex = StringCipher.decode("", -506577207);
			length = hex.length();
			offset = 15;
			i = -1;
			lastBlob = true;
		}
		strings = s;
	}

	/**
	 * config is ignored; only the check is kept.
	 */
	public BlockPlaceCheck(CheatHandler2 check, CheckConfig3 config) {
		this(check);
	}
}
