/*
 * Flags a player whose line of sight, drawn from the eye along the current look direction for the
 * distance to the struck living entity, ends outside that entity's bounding box widened by a
 * tolerance. handle passes each event to runCheck and prints any exception it throws. The box is
 * shifted back by the target's movement since its tracked last location, and the tolerance grows
 * with ping and with that movement. A flag goes through the KillAuraCheck given at construction,
 * and only once hasExceededAfter(playerData, 3, 1000L) returns true.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class ReachCheck extends CheatCheck implements CheckListener2 {
	public final KillAuraCheck check;

	public static boolean bypassed;

	private ReachCheck(KillAuraCheck check) {
		this.check = check;
	}

	public ReachCheck(KillAuraCheck check, GuardFlags manager) {
		this(check);
	}

	@Override public void handle(CancellableEvent event, PlayerData playerData) {
		try {
			runCheck(event, playerData);
		} catch (Exception e) {
			System.out.print(StringDecryptor.decode("", -1265956322));
			System.out.print(StringDecryptor.decode("", 196008187));
			e.printStackTrace();
		}

	}

	private void runCheck(CancellableEvent event, PlayerData playerData) {
		if (!(event instanceof EntityInteractEvent)) return;
		EntityInteractEvent interactEvent = (EntityInteractEvent) event;
		Player player = playerData.getPlayer();
		UUID playerUUID = player.getUniqueId();
		LivingEntity target = (LivingEntity) interactEvent.getEntity();
		Box targetBox = MaterialGroups.getHandler().getBoundingBox(target);
		// Extra tolerance: twice the distance a tracked player target has moved since its
		// snapshot, otherwise a fixed 0.4 for untracked targets, non-players or a changed world.
		double change = 0.0D;
		double x = 0.0D, y = 0.0D, z = 0.0D;
		if (target instanceof Player) {
			UUID targetUUID = ((Player) target).getUniqueId();
			if (SessionRegistry.isActive(targetUUID)) {
				PlayerTrack history = SessionRegistry.getSession(targetUUID).getLocationTracker();
				boolean worldChanged = false;
				Location snapshot = history.getLastKnownLocation();
				Location live = ((Player) target).getLocation();
				if (!snapshot.getWorld().equals(live.getWorld())) {
					worldChanged = true;
				} else {
					x = live.getX() - snapshot.getX();
					y = live.getY() - snapshot.getY();
					z = live.getZ() - snapshot.getZ();
				}
				if (!worldChanged) {
					change = snapshot.distance(live);
					change *= 2.0D;
				} else {
					change = 0.4000000059604645D;
				}
			} else {
				change = 0.4000000059604645D;
			}
		} else {
			change = 0.4000000059604645D;
		}
		int ping = MaterialGroups.getHandler().getPing(player);
		// with a higher ping the target's movement since the snapshot counts twice
		if (ping > 50) {
			x *= 2.0D;
			y *= 2.0D;
			z *= 2.0D;
		}
		// Since the offsets are live minus snapshot, subtracting them moves the box back toward
		// the snapshot position.
		double charMinY = targetBox.getMin().getY(); charMinY -= y;
		double charMaxY = targetBox.getMax().getY(); charMaxY -= y;
		double charMinX = targetBox.getMin().getX(); charMinX -= x;
		double charMaxX = targetBox.getMax().getX(); charMaxX -= x;
		double charMinZ = targetBox.getMin().getZ(); charMinZ -= z;
		double charMaxZ = targetBox.getMax().getZ(); charMaxZ -= z;

		double eyeHeight = player.getEyeHeight();
		Vec3 playerHead = new Vec3(
			player.getLocation().getX(), player.getLocation().getY() + eyeHeight,
			player.getLocation().getZ()
		);
		// The segment's length is the feet-to-feet distance, so its end lies about where the look
		// ray meets the target.
		Segment segment = new Segment(
			playerHead, -(player.getLocation().getYaw()), -(player.getLocation().getPitch()),
			player.getLocation().distance(target.getLocation())
		);
		Vec3 vec = segment.getEnd();
		double buffer = 0.24D;
		if (ping > 200) ping = 200;
		// Example: ping 100 at distance 3 gives (0.24 + 1.0) / (5 - 3) = 0.62. At exactly 5 the
		// quotient is infinite, and beyond 5 it is negative until change is added and the clamp
		// below applies.
		buffer = (buffer + (double) ping / 100.0D) / (5.0D - player.getLocation().distance(target.getLocation()));
		buffer += change;
		if (buffer < 0.0D) buffer = 0.0D;
		String hit = StringDecryptor.decode("", 714664013);
		// Each axis is tested separately with a 0.2 margin past the buffer, and a later axis
		// overwrites the label set by an earlier one.
		if (vec.getY() < charMinY - buffer - 0.2D) {
			hit = StringDecryptor.decode("", 1886474158);
		} else if (vec.getY() > charMaxY + buffer + 0.2D) {
			hit = StringDecryptor.decode("", 565309596);
		}
		if (vec.getX() < charMinX - buffer - 0.2D) {
			hit = StringDecryptor.decode("", 1890818329);
		} else if (vec.getX() > charMaxX + buffer + 0.2D) {
			hit = StringDecryptor.decode("", 2135605024);
		}
		if (vec.getZ() < charMinZ - buffer - 0.2D) {
			hit = StringDecryptor.decode("", -1387303945);
		} else if (vec.getZ() > charMaxZ + buffer + 0.2D) {
			hit = StringDecryptor.decode("", -1640506631);
		}
		// hit keeps its initial value unless some axis test replaced it.
		if (hit.equals(StringDecryptor.decode("", 1994862872))) return;
		if (!hasExceededAfter(playerData, 3, 1000L)) return;
		// The flag has weight 2 and the COMBAT category, and its message ends with the axis label.
		check.flag(check.getType(), player, playerUUID, 2L, StringDecryptor.decode("", -298189671) + hit,
			StringDecryptor.decode("", -1777714847), interactEvent, new CheckFlag[]{CheckFlag.COMBAT}, playerData
		);
	}


	/**
	 * No per-player state is kept here, so there is nothing to clear.
	 */
	@Override public void reset() {

	}
}
