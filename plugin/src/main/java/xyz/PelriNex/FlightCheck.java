/*
 * Counts, per player UUID, movement events that keep or gain height while the player is not
 * exempt, and raises a violation through the shared inventory-action checker once the count passes
 * 8. Only movement events are handled, and any exception is printed to standard output instead of
 * being thrown. A player whose movement data is inactive has their count removed.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class FlightCheck extends CheatCheck implements CheckHandler5 {
	public static boolean trapFlag;

	public final InventoryActionCheck flagger;

	/**
	 * Raw map from player UUID to an Integer count; entries are removed only when movement data is
	 * inactive, since reset() leaves it untouched.
	 */
	private Map counts = new HashMap<>();

	public FlightCheck(InventoryActionCheck flagger, ConfigFlags flags) {
		this.flagger = flagger;
	}

	@Override
	public void reset() {
	}

	@Override
	public void handle(CancellableEvent ce, PlayerData playerData) {
		if (!(ce instanceof MovementEvent)) {
			return;
		}
		final MovementEvent event = (MovementEvent) ce;
		try {
			this.checkFlight(event, playerData);
		} catch (Exception ex) {
			System.out.print(StringDecryptor.decode("", 530511442));
			System.out.print(StringDecryptor.decode("", -935183073));
			ex.printStackTrace();
		}
	}

	private void checkFlight(MovementEvent event, PlayerData playerData) {
		final Player player = playerData.getPlayer();
		final Location playerLocation1 = event.getPreviousLocation();
		final Location playerLocation2 = event.getLocation2();
		// Descending moves, where the previous Y is above the new Y, return here, so only level or
		// rising moves reach the counter.
		if (player.isDead() || BlockUtil.isExempt(player) || player.isInsideVehicle()
				|| playerLocation1.getY() > playerLocation2.getY()) {
			return;
		}
		final UUID uuid = player.getUniqueId();
		final long wctime = playerData.getStats().getJoinTimer().getElapsed();
		// Skipped until the tracked time reaches 500 or while the counter is set
		if ((wctime < 500L) || (playerData.getStats().getCounter().getValue() != 0)) {
			return;
		}
		if (playerData.getState().isTeleporting() || playerData.getState().isSwimming() || playerData.getStatus().isRiding()
				|| !playerData.isLoaded() || playerData.getState().isGliding()) {
			return;
		}
		// Unflagged moves shorter than 0.15 between the two locations are ignored; flagged events
		// bypass this distance filter.
		if (!event.isFlagged()
				&& BlockUtil.distance(event.getPreviousLocation(), event.getLocation2()) < (0.15)) {
			return;
		}
		if (!playerData.getMovementData().isActive()) {
			counts.remove(uuid);
			return;
		}
		// Any nearby entity other than a dropped item cancels the check
		for (Entity entity : player.getNearbyEntities((0.3), (0.3), (0.3))) {
			if (!entity.getType().equals(EntityType.DROPPED_ITEM)) {
				return;
			}
		}

		// Above 8 the violation is raised with weight 3 and the count is not changed, so each
		// later qualifying move flags again until the entry is removed.
		if (counts.containsKey(uuid)) {
			Integer value = (Integer) counts.get(uuid);
			if (value > 8) {
				final InventoryActionCheck inventoryCheck = flagger;
				inventoryCheck.handleViolation(flagger.getType(), player, uuid,
						3L, StringDecryptor.decode("", -1503818092),
						StringDecryptor.decode("", 346701670),
						event, new CheckFlag[] { CheckFlag.PRIMARY, CheckFlag.SECONDARY }, playerData);
				return;
			}
			counts.put(uuid, value + (int) ((long) -1409661535 ^ -1409661536));
		} else {
			counts.put(uuid, (int) ((long) 1375872817 ^ 1375872816));
		}
	}
}
