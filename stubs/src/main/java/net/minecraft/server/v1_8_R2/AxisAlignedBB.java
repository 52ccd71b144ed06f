// Stand-in for the game server's internals, version v1_8_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R2;

public class AxisAlignedBB {
    public double a;
    public double b;
    public double c;
    public double d;
    public double e;
    public double f;
    public static net.minecraft.server.v1_8_R2.AxisAlignedBB a(double p0, double p1, double p2, double p3, double p4, double p5) { throw new UnsupportedOperationException(); }
}
