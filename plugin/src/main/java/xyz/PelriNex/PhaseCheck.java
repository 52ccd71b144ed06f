/*
 * Flags a movement whose path crosses a solid block between the previous and the new location.
 * handle passes only movement events to checkPhase and catches any exception from it. checkPhase
 * builds the player's box at the start point, sweeps it along the move and visits every block cell
 * in the swept bounds. For each face box of a qualifying block, intersects tests three two-axis
 * projections, and a hit in all three is reported through data.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.material.Openable;
import org.bukkit.util.Vector;

public class PhaseCheck extends CheatCheck implements CheckListener {
    /**
     * Supplies the check type and receives every violation report raised by checkPhase.
     */
    public final IrregularMovementCheck data;

    private PhaseCheck(
            final IrregularMovementCheck cheatData) {
        super();
        this.data = cheatData;
    }

    public PhaseCheck(final IrregularMovementCheck cheatData, final GuardFlags manager) {
        this(cheatData);
    }

    @Override
    public void reset() {
    }

    /**
     * Projects one block face and the player's start rectangle onto two axes, called first and
     * second here (y for first, x for second). It tells whether the face lies inside the band the
     * rectangle sweeps along the move. func1 and func2 share the move's slope and pass through
     * opposite corners of the rectangle, so they bound that band. With dX of zero the plane always
     * accepts and the other projections decide.
     */
    private boolean intersects(
            final double y1,
            final double y2,
            final double x1,
            final double x2,
            final double y3,
            final double y4,
            final double x3,
            final double x4,
            final double dX,
            final double dY
    ) {
        // no movement along the first axis
        if (dX == 0) return true;

        final double slope = dY / dX;

        // Picks corners so func1 is the lower edge and func2 the upper. Example: rectangle [0,1]
        // by [0,1] with a move of (1,1) gives sameDirection true, func1 through (1,0) as t-1 and
        // func2 through (0,1) as t+1.
        final boolean sameDirection = dX > 0 ? dY > 0 : dY <= 0;

        final double shiftX1 = sameDirection ? y4 : y3;

        final double b = -(slope * shiftX1) + x3;

        final double shiftX2 = sameDirection ? y3 : y4;

        final double c = -(slope * shiftX2) + x4;

        final Coordinates checkBox1 = new Coordinates(
                (sameDirection ? y2 : y1),
                x1
        );

        final Coordinates checkBox2 = new Coordinates(
                (sameDirection ? y1 : y2),
                x2
        );

        final LinearFunction func1 = new LinearFunction(b, slope);
        final LinearFunction func2 = new LinearFunction(c, slope);

        // Continuing the example, face [2,3] by [2,3] gives checkBox1 (3,2) with 2 <= 4 and
        // checkBox2 (2,3) with 3 >= 1, so it is inside. Face [3,4] by [0,1] fails at checkBox2
        // (3,1), since 1 < 2.
        if (!(checkBox1.getY() <= func2.apply(checkBox1.getX()))) return false;

        return checkBox2.getY() >= func1.apply(checkBox2.getX());
    }

    private void checkPhase(final MovementEvent movement,
                            final PlayerData playerData) {
        final Player player = playerData.getPlayer();

        // Moves while riding are not checked.
        if (player.isInsideVehicle()) return;

        final Location to = movement.getLocation2();
        final Location from = movement.getPreviousLocation();
        final UUID uuid = player.getUniqueId();

        // Positions in two worlds cannot be compared, so cross-world moves are ignored.
        if (!from.getWorld().equals(to.getWorld())) return;

        // Returns while the respawn timer's elapsed value is below 600.
        if (playerData.getTimers().getRespawnTimer().getElapsed() < 600) return;

        final double displacement = from.distanceSquared(to);

        // Squared distance of zero means no move, so nothing can be crossed.
        if (displacement == 0) return;

        // Squared horizontal distance, used only for the openable-block threshold below.
        final double planar = Math.pow(to.getX() - from.getX(), 2) + Math.pow(to.getZ() - from.getZ(), 2);

        final Vector change = new Vector(
                to.getX() - from.getX(),
                to.getY() - from.getY(),
                to.getZ() - from.getZ()
        );

        // Start box spans 0.2 either side of the player on X and Z, and from 0.4 to 1.7 above the
        // feet.
        final Box rawPlayerBox = new Box(
                new Vector(
                        from.getX() - 0.19999999999999998,
                        from.getY() + 0.4,
                        from.getZ() - 0.19999999999999998
                ),
                new Vector(
                        from.getX() + 0.19999999999999998,
                        from.getY() + 1.8 - 0.1,
                        from.getZ() + 0.19999999999999998
                )
        );

        // Only the copy is moved to the destination; rawPlayerBox stays at the start for the plane
        // tests.
        final Box playerBox = rawPlayerBox.copy();

        playerBox.shift(change);

        // The component-wise min and max of both boxes give bounds enclosing the whole sweep.
        final Vector boxMin = new Vector(
                Math.min(rawPlayerBox.getMin().getX(), playerBox.getMin().getX()),
                Math.min(rawPlayerBox.getMin().getY(), playerBox.getMin().getY()),
                Math.min(rawPlayerBox.getMin().getZ(), playerBox.getMin().getZ())
        );

        final Vector boxMax = new Vector(
                Math.max(rawPlayerBox.getMax().getX(), playerBox.getMax().getX()),
                Math.max(rawPlayerBox.getMax().getY(), playerBox.getMax().getY()),
                Math.max(rawPlayerBox.getMax().getZ(), playerBox.getMax().getZ())
        );

        final Box xyFrame = new Box(boxMin, boxMax);

        // Inclusive loops over every integer block position touched by the swept bounds.
        for (int x = xyFrame.getMin().getBlockX(); x <= xyFrame.getMax().getBlockX(); x++) {
            for (int y = xyFrame.getMin().getBlockY(); y <= xyFrame.getMax().getBlockY(); y++) {
                for (int z = xyFrame.getMin().getBlockZ(); z <= xyFrame.getMax().getBlockZ(); z++) {
                    final Block block = BlockUtil.getBlockAt(new Location(to.getWorld(), x, y, z));

                    // Skips missing, air, non-solid and ladder blocks, and types whose name
                    // contains the decoded text.
                    if (block == null
                            || block.getType().equals(Materials.AIR.toMaterial())
                            || !BlockUtil.isSolid(block.getLocation())
                            || block.getType().name().contains(StringDecryptor.decode("", 1102109854))
                            || block.getType().equals(Materials.LADDER.toMaterial())) continue;

                    // openable blocks are only checked on larger moves
                    if (block.getState().getData() instanceof Openable
                            && !(planar > Math.pow(0.6, 2))
                            && !(displacement > Math.pow(1.0, 2))) continue;

                    // A block can have several face boxes; each one is tested on its own.
                    final Box[] boxes = MaterialGroups.getHandler().getFaces(block);
                    for (final Box box : boxes) {
                        // A face outside the swept bounds cannot be crossed, so the plane tests
                        // are skipped for it.
                        if (!box.intersects(xyFrame)) continue;

                        // The three calls project onto the Z-Y, X-Z and X-Y planes.
                        boolean intersectsZX = intersects(box.getMin().getZ(), box.getMax().getZ(),
                                box.getMin().getY(), box.getMax().getY(),
                                rawPlayerBox.getMin().getZ(), rawPlayerBox.getMax().getZ(),
                                rawPlayerBox.getMin().getY(), rawPlayerBox.getMax().getY(),
                                change.getZ(), change.getY());

                        boolean intersectsXZ = intersects(box.getMin().getX(), box.getMax().getX(),
                                box.getMin().getZ(), box.getMax().getZ(),
                                rawPlayerBox.getMin().getX(), rawPlayerBox.getMax().getX(),
                                rawPlayerBox.getMin().getZ(), rawPlayerBox.getMax().getZ(),
                                change.getX(), change.getZ());

                        boolean intersectsY = intersects(box.getMin().getX(), box.getMax().getX(),
                                box.getMin().getY(), box.getMax().getY(),
                                rawPlayerBox.getMin().getX(), rawPlayerBox.getMax().getX(),
                                rawPlayerBox.getMin().getY(), rawPlayerBox.getMax().getY(),
                                change.getX(), change.getY());

                        // A face counts as crossed only when it lies in the swept band in all
                        // three projections.
                        if (intersectsZX && intersectsXZ && intersectsY) {
                            // Reported with a weight of 3 and a message ending in the block type's
                            // name.
                            data.handleViolation(
                                    data.getType(),
                                    player,
                                    uuid,
                                    3,
                                    new StringBuilder().insert(0,
                                            StringDecryptor.decode("", 290992510)).append(block.getType().name()).toString(),
                                    StringDecryptor.decode("", 784045101),
                                    movement,
                                    new CheckFlag[]{CheckFlag.VALUE},
                                    playerData
                            );
                        }
                    }
                }
            }
        }
    }

    @Override
    public void handle(CancellableEvent event, PlayerData playerData) {
        // Only movement events carry the two locations that checkPhase needs.
        if (!(event instanceof MovementEvent)) return;
        // Any exception from the check is printed here instead of leaving handle.
        try {
            checkPhase((MovementEvent) event, playerData);
        } catch (Exception ex) {
            System.out.print(StringDecryptor.decode("", -328449249));
            System.out.print(StringDecryptor.decode("", -1466745356));
            ex.printStackTrace();
        }
    }
}
