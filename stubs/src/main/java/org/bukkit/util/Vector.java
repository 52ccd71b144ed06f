// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.util;

public class Vector implements java.lang.Cloneable {
    public Vector(double p0, double p1, double p2) { }
    public Vector(float p0, float p1, float p2) { }
    public Vector(int p0, int p1, int p2) { }
    public org.bukkit.util.Vector add(org.bukkit.util.Vector p0) { throw new UnsupportedOperationException(); }
    public org.bukkit.util.Vector clone() { throw new UnsupportedOperationException(); }
    public double dot(org.bukkit.util.Vector p0) { throw new UnsupportedOperationException(); }
    public int getBlockX() { throw new UnsupportedOperationException(); }
    public int getBlockY() { throw new UnsupportedOperationException(); }
    public int getBlockZ() { throw new UnsupportedOperationException(); }
    public double getX() { throw new UnsupportedOperationException(); }
    public double getY() { throw new UnsupportedOperationException(); }
    public double getZ() { throw new UnsupportedOperationException(); }
    public org.bukkit.util.Vector normalize() { throw new UnsupportedOperationException(); }
    public org.bukkit.util.Vector setY(double p0) { throw new UnsupportedOperationException(); }
    public org.bukkit.util.Vector subtract(org.bukkit.util.Vector p0) { throw new UnsupportedOperationException(); }
    public org.bukkit.Location toLocation(org.bukkit.World p0) { throw new UnsupportedOperationException(); }
    public float angle(org.bukkit.util.Vector p0) { throw new UnsupportedOperationException(); }
    public double length() { throw new UnsupportedOperationException(); }
    public double lengthSquared() { throw new UnsupportedOperationException(); }
    public org.bukkit.util.Vector setX(double p0) { throw new UnsupportedOperationException(); }
    public org.bukkit.util.Vector setZ(double p0) { throw new UnsupportedOperationException(); }
    protected Vector() { }
}
