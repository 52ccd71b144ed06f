package xyz.PelriNex;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** Helpers over the server: the version handler, block lookups and surroundings, distances and angles, fake players. */
public final class BlockUtil {
    /** Collision boxes, relative to the block's corner, used in place of the server's for these materials. */
    public static final Map<Material, Box> collisionBoxes = new HashMap<>();
    private static final Random random = new Random();
    /** Half the width of a player's collision box. */
    private static final double HALF_WIDTH = 0.3;

    static {
        collisionBoxes.put(Material.CARPET, new Box(0.0, 0.0, 0.0, 1.0, 0.0625, 1.0));
    }

    private BlockUtil() { }

    /** The version of the server internals: the last part of the server class's package name; null when unknown. */
    public static ServerVersion getServerVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        String last = name.substring(name.lastIndexOf('.') + 1);
        for (ServerVersion version : ServerVersion.values()) {
            if (version.name().equals(last)) {
                return version;
            }
        }
        return null;
    }

    /** The handler for the running version, null when no handler fits it. */
    public static BlockActionHandler getHandler() {
        ServerVersion version = getServerVersion();
        if (version == null) {
            return null;
        }
        switch (version) {
            case v1_8_R2: return new NmsPacketAdapter();
            case v1_8_R3: return new NmsPacketHandler();
            case v1_9_R1: return new NmsAdapter();
            case v1_9_R2: return new NmsBridge19R2();
            case v1_10_R1: return new PlayerPacketAdapter();
            case v1_11_R1: return new NmsBridge();
            case v1_12_R1: return new NmsPlayerHelper();
            case v1_13_R1: return new NpcUtil();
            case v1_13_R2: return new PlayerPacketHelper();
            default: return null;
        }
    }

    /** Whether the player is eating, drinking or drawing a bow (asked of the version handler). */
    public static boolean isExempt(Player player) {
        return getHandler().isExempt(player);
    }

    /** The player's ping in milliseconds, as the server measures it. */
    public static int getPing(Player player) {
        return getHandler().getPing(player);
    }

    /** A ping for a fake player. */
    public static int fakePing() {
        return 20 + random.nextInt(100);
    }

    /** A name for a fake player. */
    public static String fakeName() {
        return UUID.randomUUID().toString().substring(30);
    }

    /** The skin of the game profile at the address (001 PlayerUtil.parse): its textures value and signature. */
    public static String[] parse(String address) throws IOException {
        try (Reader reader = new InputStreamReader(new URL(address).openStream(), StandardCharsets.UTF_8)) {
            JsonObject property = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("properties").get(0).getAsJsonObject();
            return new String[] {property.get("value").getAsString(), property.get("signature").getAsString()};
        }
    }

    /** The block at the location, null when the location has no world. */
    public static Block getBlockAt(Location location) {
        World world = location.getWorld();
        return world == null ? null : world.getBlockAt(location);
    }

    /** Whether the block at the location has a collision box. */
    public static boolean isSolid(Location location) {
        Block block = getBlockAt(location);
        return block != null && block.getType().isSolid();
    }

    /** Whether any block with a collision box lies within the radius (a cube) around the location. */
    public static boolean hasBlocksNearby(Location location, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (isSolid(location.clone().add(x, y, z))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Whether a block lies under a player's footprint (widened by expand) at the location moved up by yOffset:
     * with solidOnly only blocks with a collision box count, else any block but air.
     */
    public static boolean isNearBlock(Location location, double yOffset, boolean solidOnly, double expand) {
        double reach = HALF_WIDTH + expand;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                Block block = getBlockAt(location.clone().add(x * reach, yOffset, z * reach));
                if (block != null && (solidOnly ? block.getType().isSolid() : block.getType() != Material.AIR)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A block with a collision box under the footprint of the session's player at the location: right under its
     * feet, or as far under as its last vertical move went (the move that may have landed it); null when none.
     */
    public static Block findNearbyBlock(PlayerData data, Location location) {
        double depth = Math.abs(data.getMovement().getMovement().getY()) + 0.01;
        for (double down : new double[] {0.01, depth}) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    Block block = getBlockAt(location.clone().add(x * HALF_WIDTH, -down, z * HALF_WIDTH));
                    if (block != null && block.getType().isSolid()) {
                        return block;
                    }
                }
            }
        }
        return null;
    }

    /** Whether a player standing at the location touches a block with a collision box at that height. */
    public static boolean isObstructed(Location location) {
        return isNearBlock(location, 0.0, true, 0.0);
    }

    /** Whether the block at the location is ground that changes how a player moves on it (ice). */
    public static boolean isSpecialGround(Location location) {
        Block block = getBlockAt(location);
        return block != null && block.getType() == Material.ICE;
    }

    /** The location the given distance behind the player, at the player's height and facing. */
    public static Location findLocation(Player player, double distance) {
        Location location = player.getLocation();
        double yaw = Math.toRadians(location.getYaw());
        return location.clone().add(Math.sin(yaw) * distance, 0.0, -Math.cos(yaw) * distance);
    }

    /** Sends the player the real state of every block but air within the radius (a cube) around it. */
    public static void refreshBlocks(Player player, int radius) {
        BlockActionHandler handler = getHandler();
        Location center = player.getLocation();
        World world = center.getWorld();
        for (int x = center.getBlockX() - radius; x <= center.getBlockX() + radius; x++) {
            for (int y = Math.max(0, center.getBlockY() - radius); y <= Math.min(255, center.getBlockY() + radius); y++) {
                for (int z = center.getBlockZ() - radius; z <= center.getBlockZ() + radius; z++) {
                    Block block = world.getBlockAt(x, y, z);
                    if (block.getType() != Material.AIR) {
                        handler.onBlockBreak(player, block);
                    }
                }
            }
        }
    }

    /** The horizontal distance between the two locations. */
    public static double distance(Location from, Location to) {
        return Math.hypot(to.getX() - from.getX(), to.getZ() - from.getZ());
    }

    /** The angle in degrees between the directions the two locations face. */
    public static double getAngle(Location from, Location to) {
        return Math.toDegrees(from.getDirection().angle(to.getDirection()));
    }

    /** The angle brought into -180 (exclusive) to 180 degrees. */
    public static float wrapAngle(float angle) {
        angle %= 360.0F;
        if (angle > 180.0F) {
            angle -= 360.0F;
        } else if (angle <= -180.0F) {
            angle += 360.0F;
        }
        return angle;
    }

    /** The value rounded half up to the given number of decimal places. */
    public static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
