package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.util.Vector;

/**
 * A block placed by a player, from the BLOCK_PLACE packet (read through BlockPlacePacketWrapper): the
 * block clicked, the face clicked, and where on that face (the cursor). Its twin in the 001 part is
 * PlayerLookEvent: the look from the player (from) to the clicked block (to).
 */
public class BlockEvent2 extends CancellableEvent {
    // The packet's face numbers: 0 down, 1 up, 2 north, 3 south, 4 west, 5 east.
    private static final BlockFace[] FACES = {BlockFace.DOWN, BlockFace.UP, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST};

    private PlayerData data;
    private BlockPlacePacketWrapper packet;
    private Location from;

    private BlockEvent2(PlayerData data, PacketContainer packet) {
        this.data = data;
        this.packet = new BlockPlacePacketWrapper(packet);
        this.from = data.getPlayer().getLocation().subtract(0.0, 1.0, 0.0);
    }

    public BlockEvent2(PlayerData data, PacketContainer packet, BlockPlacePacketListener listener) {
        this(data, packet);
    }

    public static void register() {
        PelriNex.getInstance().getProtocolManager().addPacketListener(new BlockPlacePacketListener(PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{PacketType.Play.Client.BLOCK_PLACE}));
    }

    public PlayerData getData() {
        return this.data;
    }

    public Location getBlockLocation() {
        BlockPosition position = this.packet.getBlockPosition();
        return new Location(this.data.getPlayer().getWorld(), position.getX(), position.getY(), position.getZ());
    }

    /** The face clicked; null when the packet names none (an item used in the air). */
    public BlockFace getBlockFace() {
        int direction = this.packet.getDirection();
        return direction >= 0 && direction < FACES.length ? FACES[direction] : null;
    }

    public BlockFace getFace() {
        return this.getBlockFace();
    }

    /** The outward direction of the clicked face. */
    public Vector getLookVector() {
        BlockFace face = this.getBlockFace();
        return new Vector(face.getModX(), face.getModY(), face.getModZ());
    }

    /** One block below where the player stood when placing (ScaffoldCheck: the ground under the player). */
    public Location getFrom() {
        return this.from;
    }

    public Location getTo() {
        return this.getBlockLocation();
    }

    // The cursor: where on the clicked face the player pointed.
    public float getPitch() {
        return this.packet.getCursorX();
    }

    public float getPos() {
        return this.packet.getCursorY();
    }

    public float getLooking() {
        return this.packet.getCursorZ();
    }
}
