package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Checks locations for nearby blocking blocks, walls and solid ground,
 * using per-material flags.
 */
public class CollisionChecker {

    private static int[] materialFlags;
    public LocationMaterialCheck primaryChecker;

    public final Encryptor plugin;

    public boolean isBlockingMaterial(final Material material) {
        final boolean collectionS = Bukkit_PelriNex.axisCollection;

        // Flags are indexed by Material.ordinal(), so the table needs an entry for every Material
        // constant. A shorter table throws ArrayIndexOutOfBoundsException, which is passed on
        // unchanged.
        try {
            /* Retrieve flags for the material type */
            int flags = getMaterialFlags()[material.ordinal()];

            // In this mode only the lowest bit decides, and any other bits are ignored.
            if (collectionS) {
                /* Collision enabled if flag bit set */
                return (flags & 1) != 0;
            }

            /* Treat special materials as blocking */
            switch (flags) {
                // These are exact matches on the whole flag value, so a value that has other bits
                // set as well is not blocking.
                case 66, 107 -> {
                    return true;
                }
                default -> {
                    return false;
                }
            }

        } catch (RuntimeException e) {
            throw e;
        }
    }

    public LocationMaterialCheck fallbackChecker;

    /**
     * Determines whether a location touches a blocking block in any direction,
     * or has solid ground beneath it.
     */

    public boolean isTouchingBlock(final Location location) {
        final boolean collection = Bukkit_PelriNex.axisCollection;

        try {
            /* Check the block at current location */
            boolean blocked = isBlockingMaterial(location.getBlock().getType());

            // With axisCollection set, only the block at the location itself is tested, and the
            // offset probes and the ground check are skipped.
            if (collection) return blocked;

            /* Check surrounding blocks in all directions */
            if (!blocked)
                blocked = isBlockingMaterial(location.clone().add(0.3, 0, 0).getBlock().getType());

            // Each later probe runs only while nothing has matched, so the first hit ends the
            // search. A 0.3 offset can cross into a neighbouring block: at x = 4.8, +0.3 tests
            // block 5 while -0.3 stays in block 4.
            if (collection || !blocked)
                blocked = isBlockingMaterial(location.clone().add(0.3, 0, 0.3).getBlock().getType());

            if (collection || !blocked)
                blocked = isBlockingMaterial(location.clone().add(0.3, 0, -0.3).getBlock().getType());

            if (collection || !blocked)
                blocked = isBlockingMaterial(location.clone().add(-0.3, 0, 0).getBlock().getType());

            if (collection || !blocked)
                blocked = isBlockingMaterial(location.clone().add(-0.3, 0, -0.3).getBlock().getType());

            if (collection || !blocked)
                blocked = isBlockingMaterial(location.clone().add(0, 0, -0.3).getBlock().getType());

            if (collection || !blocked)
                blocked = isBlockingMaterial(location.clone().add(0, 0, 0.3).getBlock().getType());

            /* Finally fall back to the ground check */
            if (collection || !blocked)
                blocked = isOnGround(location.clone().add(0, 0, 0));

            return blocked;

        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Checks if a location touches a wall, using the primary and then the fallback checker.
     */

    public boolean touchesWall(final Location location) {
        final boolean collection = Bukkit_PelriNex.axisCollection;
        boolean found;

        try {
            /* Primary collision checker */
            found = checkAroundPoint(location, primaryChecker);
            // With axisCollection set, the fallback checker is never consulted.
            if (collection) return found;

            /* Fallback checker if primary fails */
            if (!found) {
                found = checkAroundPoint(location, fallbackChecker);
            }

            return found;

        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Checks whether the player is standing on solid ground.
     */

    public boolean isOnGround(final Location location) {
        final boolean collection = Bukkit_PelriNex.axisCollection;

        // The first probe uses the floored block position one block down, and the others offset
        // the raw location. At y = 64.2 every probe tests y = 63, but at x = 10.8 the +0.3 probe
        // tests block x = 11.
        try {
            /* Check block directly beneath player */
            boolean solid = location.getBlock().getLocation()
                    .clone().add(0, -1, 0)
                    .getBlock().getType().isSolid();

            // In this mode only the block straight below counts.
            if (collection) return solid;

            /* If not solid, check surrounding blocks below player */
            if (!solid)
                solid = location.clone().add(0.3, -1, 0).getBlock().getType().isSolid();

            if (collection || !solid)
                solid = location.clone().add(0.3, -1, 0.3).getBlock().getType().isSolid();

            if (collection || !solid)
                solid = location.clone().add(0.3, -1, -0.3).getBlock().getType().isSolid();

            if (collection || !solid)
                solid = location.clone().add(-0.3, -1, 0).getBlock().getType().isSolid();

            if (collection || !solid)
                solid = location.clone().add(-0.3, -1, -0.3).getBlock().getType().isSolid();

            if (collection || !solid)
                solid = location.clone().add(0, -1, -0.3).getBlock().getType().isSolid();

            if (collection || !solid)
                solid = location.clone().add(0, -1, 0.3).getBlock().getType().isSolid();

            return solid;

        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Checks nearby locations around a point using a predicate.
     */
    public boolean checkAroundPoint(final Location location, final LocationMaterialCheck predicate) {
        final boolean collection = Bukkit_PelriNex.axisCollection;
        double offset = 0.3;
        boolean found = collection;

        try {
            /* Check center point */
            found = predicate.matchesLocation(location);
            // Eight points at ±0.3 on x and z are tested in order until the predicate matches. A
            // null predicate throws NullPointerException at the centre test.
            if (collection) return found;

            /* Check surrounding points in all directions */
            if (!found)
                found = predicate.matchesLocation(location.clone().add(offset, 0, 0));

            if (collection || !found)
                found = predicate.matchesLocation(location.clone().add(- offset, 0, 0));

            if (collection || !found)
                found = predicate.matchesLocation(location.clone().add(offset, 0, offset));

            if (collection || !found)
                found = predicate.matchesLocation(location.clone().add(- offset, 0, offset));

            if (collection || !found)
                found = predicate.matchesLocation(location.clone().add(offset, 0, - offset));

            if (collection || !found)
                found = predicate.matchesLocation(location.clone().add(- offset, 0, - offset));

            if (collection || !found)
                found = predicate.matchesLocation(location.clone().add(0, 0, - offset));

            if (collection || !found)
                found = predicate.matchesLocation(location.clone().add(0, 0, offset));

            return found;

        } catch (RuntimeException e) {
            throw e;
        }
    }

    public CollisionChecker(final Encryptor plugin) {
        this.plugin = plugin;
        // Both checkers receive this instance twice. They are built after plugin is assigned.
        primaryChecker = new MaterialLocationCheck(this, this);
        fallbackChecker = new FallbackBlockPredicate(this, this);
    }

}
