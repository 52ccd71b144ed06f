/*
 * Hides chosen container blocks from players who cannot see them by sending per-player
 * block-change packets, and shows the real block once they are close or in line of sight. The
 * static initializer first fills the keys table, and sendGhostBlocks later reads config values
 * under keys derived from its entries. For each player in SessionRegistry, the scan walks the
 * chunks around the player and checks each matching tile entity. It sends nothing past the maximum
 * distance, the real block when near or visible, and a cover block otherwise.
 */
package xyz.PelriNex;

import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedBlockData;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;

public class GhostBlockSender
{
    /**
     * Filled once by the static initializer and only read afterwards. Each entry is passed through
     * KeyDecoder or KeyResolver before use as a config path.
     */
    private static final String[] keys;
    public static boolean tamperFlag;

    static {
        // Room for five parts across both packed strings; more parts would overflow the array.
        final String[] decoded = new String[5];
        int count = 0;
        String packed = StringCodec.unpack("", 341184792);
        int packedLength = packed.length();
        int partLength = 31;
        // Starts at -1 because the loop adds one before each read. The first part is then
        // substring(0, 31), and offset moves to 31 to read the next length.
        int offset = -1;
        boolean secondPack = false;
        while (true) {
            offset++;
            // The offset++ at the top also steps past the length character. After a length is read
            // at 31, the next part starts at 32.
            final char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            // each character is XOR-ed with a key chosen by its position modulo 7
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 49;
                        break;
                    case 1:
                        key = 127;
                        break;
                    case 2:
                        key = 113;
                        break;
                    case 3:
                        key = 40;
                        break;
                    case 4:
                        key = 53;
                        break;
                    case 5:
                        key = 59;
                        break;
                    default:
                        key = 109;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += partLength;
            if (offset < packedLength) {
                // the next part's length is stored as a single character
                partLength = packed.charAt(offset);
                continue;
            }
            // When the first packed string is used up, the loop restarts on the second one with a
            // first part length of 14. It leaves the loop after the second string is used up.
            if (secondPack) {
                break;
            }
            secondPack = true;
            packed = StringCodec.unpack("", 2097638969);
            packedLength = packed.length();
            partLength = 14;
            offset = -1;
        }
        keys = decoded;
    }

    /**
     * Static entry point that lets outside code run the private scan on an instance.
     */
    public static void invokeCheck(final GhostBlockSender instance) {
        instance.sendGhostBlocks();
    }

    /**
     * Delegates to the private no-argument constructor; the marker argument is ignored.
     */
    public GhostBlockSender(final AccessMarker marker) {
        this();
    }

    private void sendGhostBlocks() {
        // Both config flags must be true for any packet to be sent.
        if (!PelriNex.getInstance().getMainConfig().getBoolean(KeyDecoder.decode(GhostBlockSender.keys[3]))) {
            return;
        }
        if (!PelriNex.getInstance().getMainConfig().getBoolean(KeyResolver.resolve(GhostBlockSender.keys[0]))) {
            return;
        }
        for (final Player player : Bukkit.getOnlinePlayers()) {
            if (!SessionRegistry.contains(player.getUniqueId())) {
                continue;
            }
            final Location location = player.getLocation();
            final World world = location.getWorld();
            // The config values are read again for each player. Changes to the config therefore
            // take effect on the next call.
            final int range = PelriNex.getInstance().getMainConfig().getInt(KeyDecoder.decode(GhostBlockSender.keys[1]));
            // Integer division turns the block range into whole chunks. A range of 48 gives radius
            // 3, a 7 by 7 chunk square, and any range below 16 scans only the player's own chunk.
            final int chunkRadius = range / 16;
            final int minChunkX = location.getChunk().getX() - chunkRadius;
            final int maxChunkX = location.getChunk().getX() + chunkRadius;
            final int minChunkZ = location.getChunk().getZ() - chunkRadius;
            final int maxChunkZ = location.getChunk().getZ() + chunkRadius;
            for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
                for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                    final BlockState[] tileEntities = world.getChunkAt(chunkX, chunkZ).getTileEntities();
                    for (int index = 0; index < tileEntities.length; index++) {
                        final BlockState blockState = tileEntities[index];
                        // Only tile entities of the three container types are handled; all others
                        // are skipped without a packet.
                        if (!blockState.getType().equals(BlockType.CONTAINER.toMaterial())
                                && !blockState.getType().equals(BlockType.LINKED_CONTAINER.toMaterial())
                                && !blockState.getType().equals(BlockType.SPECIAL_CONTAINER.toMaterial())) {
                            continue;
                        }
                        // Corners are placed 0.9 rather than 1.0 along each axis, so the probe
                        // points stay inside the block's own cell.
                        final double offset = 0.9;
                        final Location corner1 = blockState.getLocation().clone().add(0.0, 0.0, 0.0);
                        final Location corner2 = blockState.getLocation().clone().add(offset, 0.0, 0.0);
                        final Location corner3 = blockState.getLocation().clone().add(offset, 0.0, offset);
                        final Location corner4 = blockState.getLocation().clone().add(0.0, 0.0, offset);
                        final Location corner5 = blockState.getLocation().clone().add(0.0, offset, 0.0);
                        final Location corner6 = blockState.getLocation().clone().add(offset, offset, 0.0);
                        final Location corner7 = blockState.getLocation().clone().add(offset, offset, offset);
                        final Location corner8 = blockState.getLocation().clone().add(0.0, offset, offset);
                        // Measured from the player's feet to the block's minimum corner and cut
                        // down to an int, so 7.9 becomes 7. The same value is later used as the
                        // trace length.
                        final int distance = (int) player.getLocation().distance(corner1);
                        // Blocks beyond this limit get no packet at all, so whatever the client
                        // last received for them stays in place.
                        if (distance > PelriNex.getInstance().getMainConfig().getInt(KeyResolver.resolve(GhostBlockSender.keys[2]))) {
                            continue;
                        }
                        // close enough: always show the real block
                        if (distance < PelriNex.getInstance().getMainConfig().getInt(KeyDecoder.decode(GhostBlockSender.keys[4]))) {
                            final BlockChangePacket blockChangePacket = new BlockChangePacket();
                            blockChangePacket.setBlockPosition(new BlockPosition(blockState.getLocation().getBlockX(), blockState.getLocation().getBlockY(), blockState.getLocation().getBlockZ()));
                            blockChangePacket.setBlockData(WrappedBlockData.createData(blockState.getBlock().getType(), blockState.getBlock().getData()));
                            blockChangePacket.sendPacket(player);
                            continue;
                        }
                        // Each trace starts at the eye location, not the feet position used for
                        // the distance above.
                        final Block hit1 = AngleUtils.traceBlock(AngleUtils.direction(player.getEyeLocation(), corner1), distance);
                        final Block hit2 = AngleUtils.traceBlock(AngleUtils.direction(player.getEyeLocation(), corner2), distance);
                        final Block hit3 = AngleUtils.traceBlock(AngleUtils.direction(player.getEyeLocation(), corner3), distance);
                        final Block hit4 = AngleUtils.traceBlock(AngleUtils.direction(player.getEyeLocation(), corner4), distance);
                        final Block hit5 = AngleUtils.traceBlock(AngleUtils.direction(player.getEyeLocation(), corner5), distance);
                        final Block hit6 = AngleUtils.traceBlock(AngleUtils.direction(player.getEyeLocation(), corner6), distance);
                        final Block hit7 = AngleUtils.traceBlock(AngleUtils.direction(player.getEyeLocation(), corner7), distance);
                        final Block hit8 = AngleUtils.traceBlock(AngleUtils.direction(player.getEyeLocation(), corner8), distance);
                        // visible if any corner trace finds nothing or reaches the block itself
                        boolean visible = false;
                        for (final Block hit : new Block[] { hit1, hit2, hit3, hit4, hit5, hit6, hit7, hit8 }) {
                            // A hit whose type matches the container counts as reaching it even if
                            // it is another block of that type. A null result also counts as an
                            // unobstructed view.
                            if (hit == null || hit.getType().equals(blockState.getBlock().getType())) {
                                visible = true;
                                break;
                            }
                        }
                        if (visible) {
                            final BlockChangePacket blockChangePacket2 = new BlockChangePacket();
                            blockChangePacket2.setBlockPosition(new BlockPosition(blockState.getLocation().getBlockX(), blockState.getLocation().getBlockY(), blockState.getLocation().getBlockZ()));
                            blockChangePacket2.setBlockData(WrappedBlockData.createData(blockState.getBlock().getType(), blockState.getBlock().getData()));
                            blockChangePacket2.sendPacket(player);
                            continue;
                        }
                        // The container is out of sight here, so the client is sent a cover block
                        // in its place. The special container gets its own cover type, and all
                        // others get the default cover.
                        Material material = BlockType.DEFAULT_COVER.toMaterial();
                        if (blockState.getBlock().getType() == BlockType.SPECIAL_CONTAINER.toMaterial()) {
                            material = BlockType.SPECIAL_COVER.toMaterial();
                        }
                        final BlockChangePacket blockChangePacket3 = new BlockChangePacket();
                        blockChangePacket3.setBlockPosition(new BlockPosition(blockState.getLocation().getBlockX(), blockState.getLocation().getBlockY(), blockState.getLocation().getBlockZ()));
                        // The cover uses data value 0, while the real-block packets above copy the
                        // block's own data.
                        blockChangePacket3.setBlockData(WrappedBlockData.createData(material, 0));
                        blockChangePacket3.sendPacket(player);
                    }
                }
            }
        }
    }

    private GhostBlockSender() {
    }
}
