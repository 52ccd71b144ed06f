/*
 * Counts consecutive moves in which a player covers more than 0.1 of distance while changing
 * height by less than 0.08. Once the streak passes a threshold, each further such move issues a
 * SETBACK flag through the wrapped LiquidWalkCheck. handle passes only MovementEvents to check.
 * check first rules out unloaded players, a known block below whose type is not a block, flying,
 * climbing, nearby blocks and vehicles. The per-player streak lives in the violations map and is
 * dropped as soon as a move fails the motion or distance test.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class GroundSpoofCheck2 extends CheatCheck implements MoveCheck {
	public final LiquidWalkCheck cheatCheck;
	public static boolean enabled;
	/**
	 * Maps a player UUID to an Integer streak count; reset() leaves it untouched, so entries are
	 * cleared only by the remove calls in check.
	 */
	private Map violations;

	public GroundSpoofCheck2(LiquidWalkCheck liquidWalkCheck, GuardFlagsB flags) {
		this(liquidWalkCheck);
	}

	private void check(MovementEvent movementEvent, PlayerData playerData) {
		Player player;
		UUID uuid = (player = playerData.getPlayer()).getUniqueId();

		if (!playerData.isLoaded()) {
			return;
		}

		Block below = BlockUtil.getBlockAt(player.getLocation().clone().subtract(0.0, 1.0, 0.0));

		// Only go on when the block below is unknown or is a block type
		if (below != null) {
			if (GroundSpoofCheck2.enabled) {
				throw null;
			}

			if (!below.getType().isBlock()) {
				return;
			}
		}

		boolean exempt = playerData.getTrack().isFlying();
		if (GroundSpoofCheck2.enabled) {
			throw null;
		}

		if (exempt) {
			return;
		}

		exempt = playerData.getMoveInfo().isClimbing();
		if (GroundSpoofCheck2.enabled) {
			throw null;
		}

		if (exempt) {
			return;
		}

		Location location = player.getLocation();
		int i = (int) ((long) -1929795510 ^ (long) -1929795509);
		// The radius argument evaluates to 2; when blocks are reported nearby, the move is skipped
		// without touching the streak.
		exempt = BlockUtil.hasBlocksNearby(location, (int) ((long) -2093211993 ^ (long) -2093211995));
		if (GroundSpoofCheck2.enabled) {
			throw null;
		}

		if (exempt) {
			return;
		}

		exempt = playerData.getTrack().isVehicle();
		if (GroundSpoofCheck2.enabled) {
			throw null;
		}

		if (exempt) {
			return;
		}

		// motion is the absolute change in Y between the previous and new location. For example,
		// 64.0 to 64.05 gives 0.05, which passes the first test below.
		double distance = BlockUtil.distance(movementEvent.getPreviousLocation(), movementEvent.getLocation2());
		double motion = Math.abs(movementEvent.getLocation2().getY() - movementEvent.getPreviousLocation().getY());

		if (GroundSpoofCheck2.enabled) {
			throw null;
		}

		// A NaN motion or distance also resets the counter
		if (!(motion < 0.08)) {
			this.violations.remove(uuid);
			return;
		}

		if (GroundSpoofCheck2.enabled) {
			throw null;
		}

		if (!(distance > 0.1)) {
			this.violations.remove(uuid);
			return;
		}

		if (GroundSpoofCheck2.enabled) {
			throw null;
		}

		// The first qualifying move only starts the streak at 1, without flagging.
		if (!this.violations.containsKey(uuid)) {
			this.violations.put(uuid, (int) ((long) 1208069868 ^ (long) 1208069869));
			return;
		}

		if (GroundSpoofCheck2.enabled) {
			throw null;
		}

		int count = (Integer) this.violations.get(uuid);
		int j = (int) ((long) 1197878977 ^ (long) 1197878976);
		// The threshold evaluates to 8. From a fresh streak, move 1 stores 1 and each later move k
		// reads k-1, so the first flag comes on the 10th consecutive qualifying move. Every move
		// after that flags too, because the counter keeps growing.
		if (count > (int) ((long) -302619778 ^ (long) -302619786)) {
			if (GroundSpoofCheck2.enabled) {
				throw null;
			}

			LiquidWalkCheck liquidCheck = this.cheatCheck;
			CheatType type = this.cheatCheck.getType();
			String reason = StringDecryptor.decode("", 1942879508);
			String details = StringDecryptor.decode("", -269408773);
			CheckFlag[] flags = new CheckFlag[(int) ((long) -798143818 ^ (long) -798143817)];
			int k = (int) ((long) -1626230018 ^ (long) -1626230017);
			int l = (int) ((long) 1433219266 ^ (long) 1433219267);
			flags[(int) ((long) -480924206 ^ (long) -480924206)] = CheckFlag.SETBACK;
			// One-slot flags array holding SETBACK; the fourth argument evaluates to 2L.
			liquidCheck.flag(type, player, uuid, 0X732D6D753C25BDDBL ^ 0X732D6D753C25BDD9L, reason, details, movementEvent, flags, playerData);
		}

		// Incremented by 1 whether or not a flag was raised.
		this.violations.put(uuid, ((Integer) this.violations.get(uuid)).intValue() + (int) ((long) 2074951667 ^ (long) 2074951666));
	}

	@Override
	public void reset() {
	}

	@Override
	public void handle(CancellableEvent event, PlayerData playerData) {
		int stage = CheatCheck.state;
		if (stage == 0 && !(event instanceof MovementEvent)) {
			return;
		}

		MovementEvent movementEvent = (MovementEvent) event;

		try {
			this.check(movementEvent, playerData);
		} catch (Exception exception) {
			System.out.print(StringDecryptor.decode("", 1799421180));
			System.out.print(StringDecryptor.decode("", -1914426471));
			exception.printStackTrace();
		}
	}

	private GroundSpoofCheck2(LiquidWalkCheck cheatCheck) {
		this.violations = new HashMap();
		this.cheatCheck = cheatCheck;
	}
}
