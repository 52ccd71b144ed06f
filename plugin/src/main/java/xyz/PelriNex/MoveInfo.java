package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * The player's latest move as MovementTracker.update reads it (PlayerData.getMoveInfo()): position
 * and rotation before and after, and where the player stands.
 */
public class MoveInfo {
    private boolean moved;
    private boolean rotated;
    private PathSeparator position = new PathSeparator(0.0F, 0.0F, 0.0F);
    private PathSeparator previousPosition = new PathSeparator(0.0F, 0.0F, 0.0F);
    private Vec2 rotation = new Vec2(0.0F, 0.0F);
    private Vec2 previousRotation = new Vec2(0.0F, 0.0F);
    private boolean onGround;
    private boolean wasOnGround;
    private boolean nearGround;
    private boolean standingOnBlock;
    private boolean inLiquid;
    private boolean inWeb;
    private boolean climbing;
    private boolean onSlime;
    private boolean onStairs;
    private boolean underBlock;

    public boolean hasMoved() {
        return this.moved;
    }

    public boolean hasRotated() {
        return this.rotated;
    }

    public PathSeparator getPosition() {
        return this.position;
    }

    public PathSeparator getPreviousPosition() {
        return this.previousPosition;
    }

    public Vec2 getRotation() {
        return this.rotation;
    }

    public Vec2 getPreviousRotation() {
        return this.previousRotation;
    }

    public boolean isOnGround() {
        return this.onGround;
    }

    public boolean wasOnGround() {
        return this.wasOnGround;
    }

    public boolean isNearGround() {
        return this.nearGround;
    }

    public boolean isStandingOnBlock() {
        return this.standingOnBlock;
    }

    public boolean isInLiquid() {
        return this.inLiquid;
    }

    public boolean isInWeb() {
        return this.inWeb;
    }

    public boolean isClimbing() {
        return this.climbing;
    }

    public boolean isOnSlime() {
        return this.onSlime;
    }

    public boolean isOnStairs() {
        return this.onStairs;
    }

    /** A block with a collision box right above the player's head. */
    public boolean isUnderBlock() {
        return this.underBlock;
    }

    /** In a liquid, a web or on a ladder or vine: where a fall is not a plain fall. */
    public boolean isFallExempt() {
        return this.inLiquid || this.inWeb || this.climbing;
    }

    /** Filled by the movement adapter (PacketListener) from each movement packet, before MovementTracker.update reads it. */
    public void update(Location from, Location to, boolean moved, boolean rotated, boolean onGround) {
        this.moved = moved;
        this.rotated = rotated;
        this.previousPosition = new PathSeparator((float) from.getX(), (float) from.getY(), (float) from.getZ());
        this.position = new PathSeparator((float) to.getX(), (float) to.getY(), (float) to.getZ());
        this.previousRotation = new Vec2(from.getYaw(), from.getPitch());
        this.rotation = new Vec2(to.getYaw(), to.getPitch());
        this.wasOnGround = this.onGround;
        this.onGround = onGround;
        this.standingOnBlock = BlockUtil.isNearBlock(to, -0.01, true, 0.0);
        this.nearGround = BlockUtil.isNearBlock(to, -0.5, true, 0.0);
        Block block = BlockUtil.getBlockAt(to);
        Material type = block == null ? Material.AIR : block.getType();
        this.inLiquid = type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA || type == Material.STATIONARY_LAVA;
        this.inWeb = type == Material.WEB;
        this.climbing = type == Material.LADDER || type == Material.VINE;
        Block below = BlockUtil.getBlockAt(to.clone().subtract(0.0, 0.5, 0.0));
        String belowName = below == null ? "" : below.getType().name();
        this.onSlime = belowName.equals("SLIME_BLOCK");
        this.onStairs = belowName.endsWith("STAIRS");
        this.underBlock = BlockUtil.isNearBlock(to, 2.0, true, 0.0);
    }
}
