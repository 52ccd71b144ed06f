// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit;

public class Location implements java.lang.Cloneable {
    public Location(org.bukkit.World p0, double p1, double p2, double p3) { }
    public org.bukkit.Location add(double p0, double p1, double p2) { throw new UnsupportedOperationException(); }
    public org.bukkit.Location clone() { throw new UnsupportedOperationException(); }
    public double distance(org.bukkit.Location p0) { throw new UnsupportedOperationException(); }
    public double distanceSquared(org.bukkit.Location p0) { throw new UnsupportedOperationException(); }
    public org.bukkit.block.Block getBlock() { throw new UnsupportedOperationException(); }
    public int getBlockX() { throw new UnsupportedOperationException(); }
    public int getBlockY() { throw new UnsupportedOperationException(); }
    public int getBlockZ() { throw new UnsupportedOperationException(); }
    public org.bukkit.Chunk getChunk() { throw new UnsupportedOperationException(); }
    public org.bukkit.util.Vector getDirection() { throw new UnsupportedOperationException(); }
    public float getPitch() { throw new UnsupportedOperationException(); }
    public org.bukkit.World getWorld() { throw new UnsupportedOperationException(); }
    public double getX() { throw new UnsupportedOperationException(); }
    public double getY() { throw new UnsupportedOperationException(); }
    public float getYaw() { throw new UnsupportedOperationException(); }
    public double getZ() { throw new UnsupportedOperationException(); }
    public org.bukkit.Location subtract(double p0, double p1, double p2) { throw new UnsupportedOperationException(); }
    public org.bukkit.util.Vector toVector() { throw new UnsupportedOperationException(); }
    public Location(org.bukkit.World p0, double p1, double p2, double p3, float p4, float p5) { }
    public void setPitch(float p0) { throw new UnsupportedOperationException(); }
    public void setX(double p0) { throw new UnsupportedOperationException(); }
    public void setY(double p0) { throw new UnsupportedOperationException(); }
    public void setYaw(float p0) { throw new UnsupportedOperationException(); }
    public void setZ(double p0) { throw new UnsupportedOperationException(); }
    protected Location() { }
}
