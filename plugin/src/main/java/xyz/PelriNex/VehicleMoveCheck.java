/*
 * Flags players whose ridden vehicle moves too far between two movement events. handle accepts
 * only MovementEvent and passes it to checkVehicle. checkVehicle measures the distance from the
 * previous location to the current one and picks a limit by vehicle type: pig, horse variants or
 * boat. When a limit or the tick-count test is exceeded, it reports through the EntityMoveCheck
 * given at construction, with a message holding the distance and the VEHICLE flag.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.SkeletonHorse;
import org.bukkit.entity.ZombieHorse;

public class VehicleMoveCheck extends CheatCheck implements MoveHandler
{
    public static boolean guard;
    /**
     * Receives every flag this check raises; flag is called with this object's own type.
     */
    public final EntityMoveCheck alerts;
    
    @Override
    public void handle(final CancellableEvent event, final PlayerData data) {
        if (!(event instanceof MovementEvent)) {
            return;
        }
        final MovementEvent e = (MovementEvent)event;
        try {
            this.checkVehicle(e, data);
        } catch (Exception ex) {
    		System.out.print(StringCipher.decrypt("", 1537806801));
    		System.out.print(StringCipher.decrypt("", -989263941));
            ex.printStackTrace();
        }
    }
    
    private void checkVehicle(final MovementEvent e, final PlayerData data) {
        final Player p = data.getPlayer();
        if (!p.isInsideVehicle()) {
            return;
        }
        final UUID uuid = p.getUniqueId();
        final Entity vehicle = p.getVehicle();
        // Straight-line distance covered since the previous event; every vehicle branch compares
        // this one value with its limit.
        final double distance = BlockUtil.distance(e.getPreviousLocation(), e.getLocation2());
        // Each vehicle branch ends in a return, so a player is tested against at most one limit
        // per event.
        if (vehicle instanceof Pig) {
            if (guard) {
                throw null;
            }
            // a pig steered with a carrot on a stick may move faster
            final double limit = p.getItemInHand().getType() == Materials.CARROT_STICK.toMaterial() ? 0.3 : 0.15;
            // both sides are always evaluated (non-short-circuit or)
            if (data.getMovement().getTickCount() > 20L | distance > limit) {
                if (guard) {
                    throw null;
                }
                this.alerts.flag(this.alerts.getType(), p, uuid, 1L, new StringBuilder()
                        .append(StringCipher.decrypt("", 1651303968)).append(distance).toString(),
                        StringCipher.decrypt("", -1014948962), e, new CheckFlag[] { CheckFlag.VEHICLE }, data);
            }
            return;
        }
        // skeleton and zombie horses are only checked where the server knows them as separate types
        if (vehicle instanceof Horse
                || BlockUtil.getServerVersion().isAtLeast(ServerVersion.HORSE_VARIANTS)
                && (vehicle instanceof SkeletonHorse || vehicle instanceof ZombieHorse)) {
            if (guard) {
                throw null;
            }
            // a saddled horse may move faster
            final double limit;
            // The saddle test casts to whichever of the three types matched and looks in that
            // animal's inventory.
            if (vehicle instanceof Horse && ((Horse)vehicle).getInventory().contains(Materials.SADDLE.toMaterial())
                    || vehicle instanceof SkeletonHorse && ((SkeletonHorse)vehicle).getInventory().contains(Materials.SADDLE.toMaterial())
                    || vehicle instanceof ZombieHorse && ((ZombieHorse)vehicle).getInventory().contains(Materials.SADDLE.toMaterial())) {
                limit = 1.0;
            }
            else {
                limit = 0.25;
            }
            // both sides are always evaluated (non-short-circuit or)
            if (data.getMovement().getTickCount() > 20L | distance > limit) {
                if (guard) {
                    throw null;
                }
                this.alerts.flag(this.alerts.getType(), p, uuid, 1L, new StringBuilder()
                        .append(StringCipher.decrypt("", -2004606119)).append(distance).toString(),
                        StringCipher.decrypt("", -509320202), e, new CheckFlag[] { CheckFlag.VEHICLE }, data);
            }
            return;
        }
        // Any other vehicle type, or no vehicle, is never flagged.
        if (!(vehicle instanceof Boat)) {
            return;
        }
        if (guard) {
            throw null;
        }
        // Read as (distance > 0.2 and not swimming) or tick count > 20. For example, moving 0.3
        // while swimming at tick count 5 is not flagged, while the same move at tick count 25 is
        // flagged.
        if (distance > 0.2 && !data.getState().isSwimming() || data.getMovement().getTickCount() > 20L) {
            if (guard) {
                throw null;
            }
            this.alerts.flag(this.alerts.getType(), p, uuid, 1L, new StringBuilder()
                    .append(StringCipher.decrypt("", 598857655)).append(distance).toString(),
                    StringCipher.decrypt("", 623270217), e, new CheckFlag[] { CheckFlag.VEHICLE }, data);
        }
    }
    
    /**
     * Delegates to the private constructor, which stores only the alert target.
     */
    public VehicleMoveCheck(final EntityMoveCheck entityMoveCheck, final GuardFlags2 checkFlag) {
        this(entityMoveCheck);
    }
    
    private VehicleMoveCheck(final EntityMoveCheck alerts) {
        this.alerts = alerts;
    }
    
    /**
     * The check keeps no per-player state of its own, so there is nothing to clear.
     */
    @Override
    public void reset() {
    }
}
