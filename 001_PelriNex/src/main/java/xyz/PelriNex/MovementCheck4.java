/*
 * Flags a movement when the player's body box, swept from the previous to the new location, passes
 * through a solid block's collision box. handleEvent accepts only LocationChangeEvent and hands it
 * to checkMovement, which skips cross-world, zero-length and low-setting moves. It builds a box at
 * the start point, unions it with the same box shifted by the move, and visits every integer block
 * position that union covers. For each collision box it runs clipLine on the ZY, XZ and XY planes
 * and reports through the manager when all three say the path crosses it. The static message table
 * is filled once when the class loads.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.material.Openable;
import org.bukkit.util.Vector;

public class MovementCheck4 extends BaseCheck2 {
    /**
     * Receives each report and supplies the check type passed with it.
     */
    public final IrregularMovementCheck manager;
    private static final String[] messages;

    private MovementCheck4(IrregularMovementCheck irregularMovementCheck) {
        this.manager = irregularMovementCheck;
    }

    public MovementCheck4(IrregularMovementCheck manager, AccessMarker marker) {
        this(manager);
    }

    // Projects the move onto one axis plane and tests whether the block lies between
    // the two edge lines swept by the player's box.
    private boolean clipLine(double blockMinA, double blockMaxA, double blockMinB, double blockMaxB,
            double boxMinA, double boxMaxA, double boxMinB, double boxMaxB, double deltaA, double deltaB) {
        // A zero step on axis A leaves no slope to build, so this plane counts as a hit and the
        // other two planes decide.
        if (deltaA == 0.0) {
            return true;
        }
        // The two edge lines share this slope; each intercept is B minus slope times A at one box
        // corner, so each line passes through that corner.
        double slope = deltaB / deltaA;
        double lowerIntercept;
        double upperIntercept;
        Coordinates lowerCorner;
        Coordinates upperCorner;
        // For negative deltaA the corner choices mirror the positive case by flipping the test on
        // deltaB.
        if (deltaA > 0.0) {
            lowerIntercept = boxMinB - slope * (deltaB > 0.0 ? boxMaxA : boxMinA);
            upperIntercept = boxMaxB - slope * (deltaB > 0.0 ? boxMinA : boxMaxA);
            lowerCorner = deltaB > 0.0 ? new Coordinates(blockMaxA, blockMinB) : new Coordinates(blockMinA, blockMinB);
            upperCorner = deltaB > 0.0 ? new Coordinates(blockMinA, blockMaxB) : new Coordinates(blockMaxA, blockMaxB);
        } else {
            lowerIntercept = boxMinB - slope * (deltaB <= 0.0 ? boxMaxA : boxMinA);
            upperIntercept = boxMaxB - slope * (deltaB <= 0.0 ? boxMinA : boxMaxA);
            lowerCorner = deltaB <= 0.0 ? new Coordinates(blockMaxA, blockMinB) : new Coordinates(blockMinA, blockMinB);
            upperCorner = deltaB <= 0.0 ? new Coordinates(blockMinA, blockMaxB) : new Coordinates(blockMaxA, blockMaxB);
        }
        LinearTransform lowerEdge = new LinearTransform(lowerIntercept, slope);
        LinearTransform upperEdge = new LinearTransform(upperIntercept, slope);
        // True only when the block lies between the two lines. Example: deltaA 1 and deltaB 0 give
        // slope 0, flat edges at boxMinB and boxMaxB, and corners (blockMinA, blockMinB) and
        // (blockMaxA, blockMaxB), so this reduces to blockMinB ≤ boxMaxB and blockMaxB ≥ boxMinB,
        // a plain overlap on B.
        if (lowerCorner.getY() <= upperEdge.apply(lowerCorner.getX())) {
            return upperCorner.getY() >= lowerEdge.apply(upperCorner.getX());
        }
        return false;
    }

    @Override
    public void handleEvent(Event event, PlayerData playerData) {
        if(!(event instanceof LocationChangeEvent)) {
            return;
        }
        LocationChangeEvent locationChangeEvent = (LocationChangeEvent)event;
        // Any exception stops here, so a failing check prints two table messages and a stack trace
        // rather than passing the error back to the event caller.
        try {
            checkMovement(locationChangeEvent, playerData);
        } catch (Exception e) {
            System.out.print(WatchTasks.decrypt(messages[2]));
            System.out.print(PlayerState.decrypt(messages[0]));
            e.printStackTrace();
        }
    }

    private void checkMovement(LocationChangeEvent event, PlayerData playerData) {
        Location newLocation = event.getNewLocation();
        Location previousLocation = event.getPreviousLocation();
        Player player = playerData.getPlayer();
        UUID uuid = player.getUniqueId();
        // Bukkit's distanceSquared throws for locations in different worlds, so a world change
        // must return before it is called.
        if (!previousLocation.getWorld().equals(newLocation.getWorld())) {
            return;
        }
        // Skips the check unless the player's movement setting value is at least 600.
        if (playerData.getSettings().getMovement().getValue() < 600L) {
            return;
        }
        double distanceSquared = previousLocation.distanceSquared(newLocation);
        if (distanceSquared == 0.0) return;
        // Squared horizontal distance, used only by the openable-block rule below.
        double horizontalSquared = Math.pow(newLocation.getX() - previousLocation.getX(), 2.0) + Math.pow(newLocation.getZ() - previousLocation.getZ(), 2.0);
        Vector vector = new Vector(newLocation.getX() - previousLocation.getX(), newLocation.getY() - previousLocation.getY(), newLocation.getZ() - previousLocation.getZ());
        // Half-width 0.6 / 3 = 0.2 gives a 0.4-wide box from 0.4 to 1.7 above the previous
        // position.
        Bounds bounds = new Bounds(new Vector(previousLocation.getX() - 0.6 / 3.0, previousLocation.getY() + 0.4, previousLocation.getZ() - 0.6 / 3.0), new Vector(previousLocation.getX() + 0.6 / 3.0, previousLocation.getY() + 1.8 - 0.1, previousLocation.getZ() + 0.6 / 3.0));
        Bounds movedBounds = bounds.copy();
        movedBounds.translate(vector);
        // Union of start and end boxes. Example: a start at x 0 moving +1 gives x from -0.2 to 0.2
        // and from 0.8 to 1.2, so the swept x range is -0.2 to 1.2 and the loop below visits
        // blocks -1, 0 and 1.
        Vector min = new Vector(Math.min(bounds.getMin().getX(), movedBounds.getMin().getX()), Math.min(bounds.getMin().getY(), movedBounds.getMin().getY()), Math.min(bounds.getMin().getZ(), movedBounds.getMin().getZ()));
        Vector max = new Vector(Math.max(bounds.getMax().getX(), movedBounds.getMax().getX()), Math.max(bounds.getMax().getY(), movedBounds.getMax().getY()), Math.max(bounds.getMax().getZ(), movedBounds.getMax().getZ()));
        Bounds sweptBounds = new Bounds(min, max);
        // getBlock coordinates floor, so every block touching the swept box is included on each
        // axis.
        for (int x = sweptBounds.getMin().getBlockX(); x <= sweptBounds.getMax().getBlockX(); ++x) {
            for (int y = sweptBounds.getMin().getBlockY(); y <= sweptBounds.getMax().getBlockY(); ++y) {
                for (int z = sweptBounds.getMin().getBlockZ(); z <= sweptBounds.getMax().getBlockZ(); ++z) {
                    Block block = PlayerUtil.findBlock(new Location(newLocation.getWorld(), x, y, z));
                    // Null lookups and the TARGET material are passed over before the solidity
                    // test.
                    if (block == null || block.getType().equals(BlockType.TARGET.getMaterial())) continue;
                    if (!block.getType().isSolid()) continue;
                    // Openable blocks are only checked on larger moves
                    if (block.getState().getData() instanceof Openable
                            && !(horizontalSquared > Math.pow(0.6, 2.0))
                            && !(distanceSquared > Math.pow(1.0, 2.0))) continue;
                    // A block can have several collision boxes; each one is tested on its own.
                    Bounds[] boundsArray = BlockLists.getAdapter().getDropsFor(block);
                    for (Bounds box : boundsArray) {
                        // Boxes that fail compareTo against the swept box are skipped before the
                        // plane tests.
                        if (!box.compareTo(sweptBounds)) continue;
                        // Each call projects the block box and the start box onto one plane, with
                        // the move's two components as the deltas.
                        boolean hitZY = clipLine(box.getMin().getZ(), box.getMax().getZ(), box.getMin().getY(), box.getMax().getY(), bounds.getMin().getZ(), bounds.getMax().getZ(), bounds.getMin().getY(), bounds.getMax().getY(), vector.getZ(), vector.getY());
                        boolean hitXZ = clipLine(box.getMin().getX(), box.getMax().getX(), box.getMin().getZ(), box.getMax().getZ(), bounds.getMin().getX(), bounds.getMax().getX(), bounds.getMin().getZ(), bounds.getMax().getZ(), vector.getX(), vector.getZ());
                        boolean hitXY = clipLine(box.getMin().getX(), box.getMax().getX(), box.getMin().getY(), box.getMax().getY(), bounds.getMin().getX(), bounds.getMax().getX(), bounds.getMin().getY(), bounds.getMax().getY(), vector.getX(), vector.getY());
                        if (hitZY && hitXZ && hitXY) {
                            // No break follows, so a move through several boxes produces one
                            // report per box, each naming the block's material.
                            this.manager.report(this.manager.getType(), player, uuid, 3L, WatchTasks.decrypt(messages[3]) + block.getType().name(), PlayerState.decrypt(messages[1]), event, new AlertType[]{AlertType.DEFAULT}, playerData);
                        }
                    }
                }
            }
        }
    }

    static {
        // Unpacks the encrypted message table from two packed sources
        String[] decodedMessages = new String[4];
        // Fills the table from two packed strings: the first chunk of each has a fixed length (25,
        // then 57), and each later chunk's length is the character that follows the previous
        // chunk.
        int decodedIndex = 0;
        String packed = StringCipher.decode("", -151078957);
        int packedLength = packed.length();
        int chunkLength = 25;
        int position = -1;
        boolean lastSource = false;
        while (true) {
            // The increment steps past the length character, or from -1 to 0 for a source's first
            // chunk.
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                // Each character is XORed with a seven-entry key chosen by its index modulo 7.
                switch (index % 7) {
                    case 0:
                        key = 81;
                        break;
                    case 1:
                        key = 24;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 13;
                        break;
                    case 4:
                        key = 70;
                        break;
                    case 5:
                        key = 7;
                        break;
                    default:
                        key = 58;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            // Interned results are stored in order of decoding.
            decodedMessages[decodedIndex++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // After the first source runs out the loop resets to the second; after the second it
            // ends.
            if (lastSource) {
                break;
            }
            packed = StringCipher.decode("", -608789063);
            packedLength = packed.length();
            chunkLength = 57;
            position = -1;
            lastSource = true;
        }
        messages = decodedMessages;
    }
}
