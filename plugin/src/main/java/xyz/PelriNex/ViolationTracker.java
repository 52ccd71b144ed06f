/*
 * Adjusts per-player violation counts stored on cheat detectors, found by scanning the component
 * registry for a detector of the given cheat type; if no detector has that type, nothing changes.
 * getAPI lazily creates one shared instance and returns it on every call.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import xyz.PelriNex.api.CheatType;

public class ViolationTracker {
	private static ViolationTracker instance = null;

	public void addViolationLevel(UUID uuid, CheatType cheatType, long l) {
		Iterator iterator = ComponentRegistry.getRegistry().entrySet().iterator();
		while (iterator.hasNext()) {
			CheatDetector cheatDetector = (CheatDetector) ((Map.Entry) iterator.next()).getValue();
			// only the first detector of the given type is updated
			if (cheatDetector.getType().equals(cheatType)) {
				cheatDetector.violations.put(uuid, cheatDetector.violations.getOrDefault(uuid, 0L) + l);
				return;
			}
		}
	}

	public void subtractViolationLevel(UUID uuid, CheatType cheatType, long l) {
		Iterator iterator = ComponentRegistry.getRegistry().entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			CheatDetector cheatDetector = (CheatDetector) entry.getValue();

			if (cheatDetector.getType().equals(cheatType)) {
				// A player with no entry stays absent rather than being stored with a negative
				// count.
				if (!cheatDetector.violations.containsKey(uuid)) {
					return;
				}

				// With a stored 5, subtracting 3 leaves 2; subtracting 5 or more removes the
				// entry, so no count stays at zero or below.
				long remaining = cheatDetector.violations.get(uuid) - l;
				if (remaining > 0L) {
					cheatDetector.violations.put(uuid, cheatDetector.violations.get(uuid) - l);
				} else {
					cheatDetector.violations.remove(uuid);
				}

				return;
			}
		}
	}

	public static ViolationTracker getAPI() {
		synchronized (ViolationTracker.class) {
			if (instance == null) {
				instance = new ViolationTracker();
			}
		}

		return instance;
	}
}
