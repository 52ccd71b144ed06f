// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): an axis-aligned box.
package net.minecraft.server.v1_8_R3;

public class AxisAlignedBB {
    /** Minimum x, y, z. */
    public final double a;
    public final double b;
    public final double c;
    /** Maximum x, y, z. */
    public final double d;
    public final double e;
    public final double f;

    /** A box between two corners, given in any order. */
    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.a = Math.min(x1, x2);
        this.b = Math.min(y1, y2);
        this.c = Math.min(z1, z2);
        this.d = Math.max(x1, x2);
        this.e = Math.max(y1, y2);
        this.f = Math.max(z1, z2);
    }

    public static AxisAlignedBB a(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
    }

    /** True when the two boxes overlap with some volume (touching faces do not count). */
    public boolean intersects(AxisAlignedBB other) {
        return other.d > a && other.a < d && other.e > b && other.b < e && other.f > c && other.c < f;
    }

    /** A copy grown by the given distances on every side. */
    public AxisAlignedBB grow(double x, double y, double z) {
        return new AxisAlignedBB(a - x, b - y, c - z, d + x, e + y, f + z);
    }

    @Override
    public String toString() {
        return "box[" + a + ", " + b + ", " + c + " -> " + d + ", " + e + ", " + f + "]";
    }
}
