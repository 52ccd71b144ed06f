// Stand-in for the game server's internals, version v1_13_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_13_R2;

public class AxisAlignedBB {
    public AxisAlignedBB(double p0, double p1, double p2, double p3, double p4, double p5) { }
    public double maxX;
    public double maxY;
    public double maxZ;
    public double minX;
    public double minY;
    public double minZ;
    public net.minecraft.server.v1_13_R2.AxisAlignedBB d(double p0, double p1, double p2) { throw new UnsupportedOperationException(); }
    protected AxisAlignedBB() { }
}
