// Stand-in for the game server's internals, version v1_12_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_12_R1;

public class Entity {
    public double locX;
    public double locY;
    public double locZ;
    public net.minecraft.server.v1_12_R1.AxisAlignedBB getBoundingBox() { throw new UnsupportedOperationException(); }
    public int getId() { throw new UnsupportedOperationException(); }
    public boolean isInvisible() { throw new UnsupportedOperationException(); }
    public void setInvisible(boolean p0) { throw new UnsupportedOperationException(); }
    public void setLocation(double p0, double p1, double p2, float p3, float p4) { throw new UnsupportedOperationException(); }
}
