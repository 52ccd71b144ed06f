// Stand-in for the game server's internals, version v1_11_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_11_R1;

public class EntityArmorStand extends net.minecraft.server.v1_11_R1.EntityLiving {
    public EntityArmorStand(net.minecraft.server.v1_11_R1.World p0, double p1, double p2, double p3) { }
    public void setMarker(boolean p0) { throw new UnsupportedOperationException(); }
    protected EntityArmorStand() { }
}
