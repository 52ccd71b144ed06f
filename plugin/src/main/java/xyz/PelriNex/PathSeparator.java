package xyz.PelriNex;

/** A movement step: the change in x, y and z between two positions (MovementTracker). */
public class PathSeparator {
    private final float x;
    private final float y;
    private final float z;

    public PathSeparator(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getZ() {
        return this.z;
    }
}
