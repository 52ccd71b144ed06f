/*
 * An axis-aligned box in world space, kept as two Bukkit Vector corners, min and max. Some
 * operations change this box in place (shift, move), while offset, translate and shiftCorners
 * return a new Box and leave this one alone. The constructor stores the given Vectors themselves,
 * so in-place changes also show in any Vector the caller still holds; copy and clone give an
 * independent box.
 */
package xyz.PelriNex;

import org.bukkit.util.Vector;

public class Box implements Cloneable
{
    private Vector min;
    private Vector max;
    public static boolean boxGuard;



    public Box(Vector start, Vector end)
    {
        this.min = start;
        this.max = end;
    }



    public Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        this(new Vector(minX, minY, minZ), new Vector(maxX, maxY, maxZ));
    }



    /**
     * Delegates to copy, so a clone gets its own corner Vectors instead of sharing them with this
     * box.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }




    public Vector getMax()
    {
        return max;
    }



    public Box copy()
    {
        try
        {
            // super.clone copies only the references; the next two lines replace them with cloned
            // Vectors so the copy and the original can change independently. Because Box
            // implements Cloneable, super.clone does not throw here.
            Box box = (Box) super.clone();
            box.min = min.clone();
            box.max = max.clone();
            return box;
        }
        catch (CloneNotSupportedException cloneNotSupportedException)
        {
            cloneNotSupportedException.printStackTrace();
            return new Box(min, max);
        }
    }



    /**
     * Adds the vector to both corners in place, mutating the stored Vector objects rather than
     * making a new box.
     */
    public void shift(Vector vector)
    {
        min.add(vector);
        max.add(vector);
    }



    /**
     * Each corner gets its own deltas, so the box can grow or shrink: shiftCorners(-1, 0, -1, 1,
     * 0, 1) widens it by one on each side along X and Z.
     */
    public Box shiftCorners(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        return new Box(min.getX() + minX, min.getY() + minY, min.getZ() + minZ, max.getX() + maxX, max.getY() + maxY, max.getZ() + maxZ);
    }



    public Box offset(double x, double y, double z)
    {
        double newMinX = min.getX() + x;
        double newMaxX = max.getX() + x;
        double newMinY = min.getY() + y;
        double newMaxY = max.getY() + y;
        double newMinZ = min.getZ() + z;
        double newMaxZ = max.getZ() + z;
        return new Box(newMinX, newMinY, newMinZ, newMaxX, newMaxY, newMaxZ);
    }



    // true when this box overlaps the given one on every axis, touching edges included
    public boolean intersects(Box box)
    {
        return max.getX() >= box.getMin().getX()
                && min.getX() <= box.getMax().getX()
                && max.getY() >= box.getMin().getY()
                && min.getY() <= box.getMax().getY()
                && max.getZ() >= box.getMin().getZ()
                && min.getZ() <= box.getMax().getZ();
    }



    public Vector getMin()
    {
        return min;
    }



    public Box translate(Vector translation)
    {
        // `min` and `max` values of new box
        double newMinX, newMinY, newMinZ;
        double newMaxX, newMaxY, newMaxZ;

        double translationX = translation.getX();
        double translationY = translation.getY();
        double translationZ = translation.getZ();

        newMinX = min.getX() + translationX;
        newMaxX = max.getX() + translationX;

        newMinY = min.getY() + translationY;
        newMaxY = max.getY() + translationY;

        newMinZ = min.getZ() + translationZ;
        newMaxZ = max.getZ() + translationZ;

        return new Box(newMinX, newMinY, newMinZ, newMaxX, newMaxY, newMaxZ);
    }




    /**
     * Places min at the given vector and keeps the size. Each axis reads its width from the old
     * min and max before min is overwritten; setting min first would give a width of zero.
     * Example: min (0,0,0), max (1,2,1), move((5,0,5)) gives max (6,2,6).
     */
    public void move(Vector vector)
    {
        double dx, dy, dz;
        double size;
        double x = vector.getX();
        double y = vector.getY();
        double z = vector.getZ();
        dx = max.getX() - min.getX();
        size = x + dx;
        max.setX(size);
        dy = max.getY() - min.getY();
        size = y + dy;
        max.setY(size);
        dz = max.getZ() - min.getZ();
        size = z + dz;
        max.setZ(size);
        size = x;
        min.setX(size);
        size = y;
        min.setY(size);
        size = z;
        min.setZ(size);
    }


}
