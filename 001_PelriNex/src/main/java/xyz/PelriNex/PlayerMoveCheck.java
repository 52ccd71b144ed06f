/*
 * Examines each location-change event for a player, skips many exempt states, and counts the moves
 * in which the player's data reports suspicious state while no non-item entity is within 0.3
 * blocks. Counts per player live in a synchronized map keyed by UUID. Once a count exceeds 8, the
 * handler's flag method is called with severity 3, and any non-suspicious move clears the count.
 * The static block fills the string table used for console output, material names and flag text
 * before any instance runs.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerMoveCheck
		extends EventListener {
	public final InventoryActionCheck handler;
	/**
	 * Holds an Integer count per player UUID; an entry is removed only when a move arrives whose
	 * data is not suspicious.
	 */
	private Map alertCounts = Collections.synchronizedMap(new HashMap());
	private static final String[] decodedStrings;
	public static boolean disabled;

	static {
		String[] strings = new String[6];
		int count = 0;
		String packed = StringTable.decode("", -896554563);
		int packedLength = packed.length();
		int segmentLength = 57;
		int index = -1;
		boolean lastBlock = false;

		// Each packed block holds length-prefixed segments, each XOR-encoded with a 7-step key cycle
		while (true) {
			// Index starts at -1 and is incremented before each substring, so the first segment
			// starts at 0 and each later one starts just past the length character read after the
			// previous segment, e.g. 0 to 57, then 58 onward.
			index++;
			String segment = packed.substring(index, index + segmentLength);
			char[] chars = segment.toCharArray();
			int position = 0;
			do {
				int key;
				// The key cycles through seven values by position, so positions 0 and 7 both use
				// 69.
				switch (position % 7) {
					case 0:
						key = 69;
						break;
					case 1:
						key = 94;
						break;
					case 2:
						key = 73;
						break;
					case 3:
						key = 96;
						break;
					case 4:
						key = 2;
						break;
					case 5:
						key = 25;
						break;
					default:
						key = 110;
						break;
				}
				chars[position] = (char) (chars[position] ^ key);
				position++;
			} while (position < chars.length);
			strings[count++] = new String(chars).intern();

			if ((index += segmentLength) < packedLength) {
				segmentLength = packed.charAt(index);
				continue;
			}
			// The second table is read once, starting with a segment length of 15, after which the
			// loop ends; together both tables fill the six slots.
			if (lastBlock) {
				break;
			}
			packed = StringTable.decode("", 426902648);
			packedLength = packed.length();
			segmentLength = 15;
			index = -1;
			lastBlock = true;
		}
		decodedStrings = strings;
	}

	public PlayerMoveCheck(InventoryActionCheck conditional, ConstructorAccess access) {
		this(conditional);
	}

	private PlayerMoveCheck(InventoryActionCheck conditional) {
		this.handler = conditional;
	}

	@Override
	public void handle(Event evtGeneric, PlayerData playerData) {
		if (!(evtGeneric instanceof LocationChangeEvent)) {
			return;
		}

		LocationChangeEvent evt = (LocationChangeEvent) evtGeneric;

		// Any exception is printed with two table messages and a stack trace, so it never escapes
		// handle.
		try {
			runChecks(evt, playerData);
		} catch (Exception exc) {
			System.out.print(Bounds.decrypt(decodedStrings[0]));
			System.out.print(LinearTransform.decrypt(decodedStrings[3]));
			exc.printStackTrace();
		}
	}

	private void runChecks(LocationChangeEvent evt, PlayerData playerData) {
		Player player = playerData.getPlayer();

		if ((player.isDead()) || (Exemptions.isExempt(player))) {
			return;
		}
		if (player.isInsideVehicle()) {
			return;
		}

		UUID playerId = player.getUniqueId();

		// Moves within the first 500 ms of the timer, or while any cooldown remains, are skipped.
		if (playerData.getSettings().getTimer().getElapsed() < 500L) {
			return;
		}
		if (playerData.getSettings().getCooldown().getRemaining() != 0) {
			return;
		}
		if (playerData.getTracker().isPaused()) {
			return;
		}
		if (playerData.getTracker().isIgnored()) {
			return;
		}
		if (!playerData.getData().isLoaded()) {
			return;
		}
		if (playerData.getTracker().isSuppressed()) {
			return;
		}

		// Only moves that change the position are checked
		if ((evt.getPreviousLocation().getX() == evt.getNewLocation().getX())
				&& (evt.getPreviousLocation().getY() == evt.getNewLocation().getY())
				&& (evt.getPreviousLocation().getZ() == evt.getNewLocation().getZ())) {
			return;
		}

		// The four checks compare the block at the player's location against two excluded
		// materials and two material names from the table.
		if (player.getLocation().getBlock().getType().equals(BlockType.EXCLUDED_BLOCK.getMaterial())) {
			return;
		}
		if (player.getLocation().getBlock().getType().name().equals(Bounds.decrypt(decodedStrings[1]))) {
			return;
		}
		if (player.getLocation().getBlock().getType().equals(BlockType.ALTERNATE_EXCLUDED_BLOCK.getMaterial())) {
			return;
		}
		if (player.getLocation().getBlock().getType().name().equals(LinearTransform.decrypt(decodedStrings[4]))) {
			return;
		}

		boolean failed = playerData.getData().isSuspicious();

		if (failed) {
			Iterator iterator = player.getNearbyEntities(0.3D, 0.3D, 0.3D).iterator();

			Entity entity;
			while (iterator.hasNext()) {
				entity = (Entity) iterator.next();

				// Any nearby entity other than a dropped item ends the check without touching the
				// count, so it neither rises nor resets.
				if (!entity.getType().equals(EntityType.DROPPED_ITEM)) {
					return;
				}

			}

			if (!alertCounts.containsKey(playerId)) {
				alertCounts.put(playerId, Integer.valueOf(1));
			} else {
				// Counts go 1, 2, up to 9 on the ninth counted move; the tenth sees 9 > 8 and
				// flags, and every later move flags again because the count is no longer increased
				// or cleared.
				if (((Integer) alertCounts.get(playerId)).intValue() > 8) {
					handler.flag(handler.getType(), player, playerId, 3L, Bounds.decrypt(decodedStrings[5]), LinearTransform.decrypt(decodedStrings[2]), evt, new CheckFlag[]{CheckFlag.DEFAULT}, playerData);
					return;
				}

				alertCounts.put(playerId, Integer.valueOf(((Integer) alertCounts.get(playerId)).intValue() + 1));

			}

		} else {
			alertCounts.remove(playerId);
		}
	}
}
