package xyz.PelriNex;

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
}
