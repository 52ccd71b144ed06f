/*
 * Watches a player's block placements and movement for signs of scaffold-style building, and
 * reports hits through the shared BlockActionCheck manager with an amount of 2 or 4. handle runs
 * three stages on each event: a test for upward-face placements made in quick succession, a
 * look-direction test, and a movement recorder. Each block event opens a CheckGroup built from the
 * player's latest movement. Later movement events fill that group to three vectors, and on the
 * next movement it is judged by three shape tests and then discarded. All state is held in
 * per-player maps keyed by UUID.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class ScaffoldCheck extends CheatCheck implements Listener2 {

	public final BlockActionCheck manager;
	public static boolean debugFlag;
	/**
	 * Player UUID to the BlockFace of the last qualifying placement.
	 */
	private Map lastFaces;
	private Map lastPlaceTimes = new HashMap(); //UUID to long
	/**
	 * Player UUID to a list holding only the latest movement vector.
	 */
	private Map movementHistories;
	/**
	 * Player UUID to the CheckGroups still collecting vectors or waiting to be judged.
	 */
	private Map movementChecks;

	private void checkFacing(CancellableEvent event, PlayerData info) {
		if (!(event instanceof BlockEvent2))
			return;

		BlockEvent2 bevent = (BlockEvent2) event;
		Player player = info.getPlayer();
		UUID uuid = player.getUniqueId();

		// Flags when the event's look vector and the player's current facing are at most 90
		// degrees apart, since their dot product is then non-negative; opposite unit vectors give
		// -1 and pass.
		if (bevent.getLookVector().dot(player.getLocation().getDirection()) >= 0.0) {
			manager.handleViolation(manager.getType(), player, uuid, 2L,
					StringCipher.decrypt("", 927450751), StringCipher.decrypt("", 239331978), bevent, new CheckFlag[] { CheckFlag.DEFAULT }, info);
		}
	}

	/**
	 * Returns true only when all three shape tests pass; recordMovement reports any group for
	 * which this is false, so a single failing test is enough for a violation.
	 */
	private boolean isSuspicious(CheckGroup info) {
		boolean erratic = isErratic(info);

		return erratic && hasSharpTurns(info) && hasLongDistance(info);
	}

	// false as soon as two consecutive moves longer than 20 turn by more than 2.25 radians
	private boolean hasSharpTurns(CheckGroup info) {
		Vector lastVector = null;
		double lastLength = 0.0;

		for (Iterator iterator = CheckGroup.getItems(info).iterator(); iterator.hasNext();) {
			Vector vector = (Vector) iterator.next();
			double length = vector.length();

			if (lastVector != null && length > 20.0 && lastLength > 20.0 && vector.angle(lastVector) > 2.25) {
				return false;
			}

			lastVector = vector;
			lastLength = length;
		}

		return true;
	}

	// false as soon as a move is shorter than the previous one by more than 30
	private boolean hasLongDistance(CheckGroup info) {
		// Starts at zero, so the first vector can never fail; lengths 40 then 5 give 40 - 5 = 35 >
		// 30 and return false.
		double distance = 0.0;

		for (Iterator iterator = CheckGroup.getItems(info).iterator(); iterator.hasNext();) {
			Vector vector = (Vector) iterator.next();
			double length = vector.length();

			if (distance - length > 30.0) {
				return false;
			}

			distance = length;
		}

		return true;
	}

	/**
	 * Returns false only when the spread of lengths exceeds 4, the shortest is under 0.01 and no
	 * turn reaches 0.1 radians. Lengths 0 and 5 give a spread of 5 and a shortest of 0, and the
	 * zero vector is skipped for angles, so the result is false. An empty group gives a spread of
	 * 0 - MAX_VALUE, which is at most 4, so it returns true.
	 */
	private boolean isErratic(CheckGroup info) {
		double smallestDistance = Double.MAX_VALUE;
		double largestDistance = 0.0;
		double maxDiffAngle = 0.0;
		Vector lastVector = null;

		for (Iterator iterator = CheckGroup.getItems(info).iterator(); iterator.hasNext();) {
			Vector vector = (Vector) iterator.next();
			double distance = vector.length();
			largestDistance = Math.max(distance, largestDistance);
			smallestDistance = Math.min(distance, smallestDistance);

			// Zero-length vectors are skipped because an angle with them would come out as NaN.
			if (lastVector != null && lastVector.lengthSquared() != 0.0 && vector.lengthSquared() != 0.0) {
				maxDiffAngle = Math.max(maxDiffAngle, lastVector.angle(vector));
			}

			lastVector = vector;
		}

		// Math.max carries NaN forward, so one NaN angle would otherwise stick; it is treated as
		// no turn.
		if (Double.isNaN(maxDiffAngle)) {
			maxDiffAngle = 0.0;
		}

		if ((largestDistance - smallestDistance) <= 4.0) {
			return true;
		}

		if (smallestDistance >= 0.01) {
			return true;
		}

		if (maxDiffAngle >= 0.1) {
			return true;
		}

		return false;
	}

	private void checkBlockPlace(CancellableEvent event, PlayerData info) {
		if (!(event instanceof BlockEvent2))
			return;

		BlockEvent2 bevent = (BlockEvent2) event;
		Player player = info.getPlayer();
		UUID uuid = player.getUniqueId();
		Location from = bevent.getFrom();
		Location to = bevent.getTo();
		Block fromBlock = BlockUtil.getBlockAt(from);
		Block toBlock = BlockUtil.getBlockAt(to);

		if (toBlock == null || fromBlock == null)
			return;

		if (BlockUtil.isExempt(player))
			return;

		if (!bevent.getFace().equals(BlockFace.UP)) {
			return;
		}

		// Ignores placements whose from position is more than 2 blocks from the player.
		if (from.distance(player.getLocation()) > 2.0)
			return;

		if (from.getY() != to.getY()) {
			return;
		}
		// both positions must lie exactly one block below the player
		if (from.getY() != player.getLocation().getBlockY() - 1 || to.getY() != player.getLocation().getBlockY() - 1) {
			return;
		}

		ItemStack held = player.getItemInHand();

		if (held == null)
			return;

		if (!held.getType().isBlock())
			return;

		BlockFace lastFace = null;

		// Every stored face has passed the UP check above, so the comparison matches on each later
		// placement. A time is recorded only from the second placement onward, so the earliest
		// placement that can be flagged is a third one made within 200 ms of the second.
		if (lastFaces.containsKey(uuid)) {
			lastFace = (BlockFace) lastFaces.get(uuid);

			if (lastFace.equals(bevent.getFace())) {
				// same face placed against again within 200 ms
				if (lastPlaceTimes.containsKey(uuid) && Math.abs(System.currentTimeMillis() - (Long) lastPlaceTimes.get(uuid)) < 200L) {
					manager.handleViolation(manager.getType(), player, uuid, 2L,
							StringCipher.decrypt("", 1107538941), StringCipher.decrypt("", 1277446906), bevent, new CheckFlag[] { CheckFlag.DEFAULT }, info);
				}
				lastPlaceTimes.put(uuid, System.currentTimeMillis());
			}
		}

		lastFaces.put(uuid, bevent.getFace());
	}

	private void recordMovement(CancellableEvent event, PlayerData info) {
		if (event instanceof MovementEvent) {
			MovementEvent mevent = (MovementEvent) event;
			Player player = info.getPlayer();
			UUID uuid = player.getUniqueId();
			List vectorList = (List) movementHistories.getOrDefault(uuid, new ArrayList());
			// Keeps only the X and Y velocity and zeroes Z, so lengths and angles are measured in
			// that plane.
			Vector newVec = new Vector(info.getMovement().getVelocity().getX(), info.getMovement().getVelocity().getY(), 0.0F);
			List checkList = (List) movementChecks.getOrDefault(uuid, new ArrayList());

			// Walks backwards so removing the current group does not shift any index still to be
			// visited.
			for (int i = checkList.size() - 1; i >= 0; i--) {
				CheckGroup check = (CheckGroup) checkList.get(i);

				// a group collects three movements before it is judged
				if (CheckGroup.getItems(check).size() < 3) {
					CheckGroup.getItems(check).add(newVec);
					continue;
				}

				// A full group is judged on the movement after its third vector arrives, and that
				// movement's vector is not added to it.
				if (!isSuspicious(check)) {
					manager.handleViolation(manager.getType(), player, uuid, 4L,
							StringCipher.decrypt("", -809191408), StringCipher.decrypt("", -1526743315), mevent, new CheckFlag[] { CheckFlag.DEFAULT }, info);
				}
				checkList.remove(check);
			}

			// only the latest movement is kept
			if (vectorList.size() >= 1) {
				vectorList.remove(0);
			}
			vectorList.add(newVec);

			movementHistories.put(uuid, vectorList);
			movementChecks.put(uuid, checkList);
		} else if (event instanceof BlockEvent2) {
			Player player = info.getPlayer();
			UUID uuid = player.getUniqueId();
			List vectorList = (List) movementHistories.getOrDefault(uuid, new ArrayList());
			// A player with no recorded movement gets a group built from an empty list.
			CheckGroup check = new CheckGroup(this, vectorList, null);
			List checkList = (List) movementChecks.getOrDefault(uuid, new ArrayList());
			checkList.add(check);
			movementChecks.put(uuid, checkList);
		}
	}

	/**
	 * Clears nothing; the per-player maps keep their entries.
	 */
	@Override
	public void reset() {}

	@Override
	public void handle(CancellableEvent event, PlayerData info) {
		try {
			checkBlockPlace(event, info);
		} catch (Exception e) {
			System.out.print(StringCipher.decrypt("", 516601152));
			System.out.print(StringCipher.decrypt("", 1815385651));

			e.printStackTrace();
		}
		try {
			checkFacing(event, info);
		} catch (Exception e) {
			System.out.print(StringCipher.decrypt("", 1557396447));
			System.out.print(StringCipher.decrypt("", -90228755));

			e.printStackTrace();
		}
		try {
			recordMovement(event, info);
		} catch (Exception e) {
			System.out.print(StringCipher.decrypt("", -117547021));
			System.out.print(StringCipher.decrypt("", 764781484));

			e.printStackTrace();
		}
	}

	private ScaffoldCheck(BlockActionCheck manager) {
		this.manager = manager;
		lastFaces = new HashMap();
		movementHistories = new HashMap();
		movementChecks = new HashMap();
	}

	/**
	 * Delegates to the private constructor, which creates the maps.
	 */
	public ScaffoldCheck(BlockActionCheck manager, GuardFlagsC flags) {
		this(manager);
	}
}
