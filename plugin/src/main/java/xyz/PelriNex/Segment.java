/*
 * A straight line between two Vec3 points, built either from both ends or from a start, a yaw and
 * pitch in degrees, and a length. Construction caches the midpoint and the per-axis deltas, which
 * the point generators use to place evenly spaced samples from start to end.
 */
package xyz.PelriNex;

import java.util.ArrayList;

public class Segment
{
    public Vec3 start;
    public Vec3 end;
    public Vec3 midpoint;
    public double deltaX, deltaY, deltaZ;

    public static boolean pointGuard;



    public Segment(Vec3 start, Vec3 end)
    {
        this.start = start;
        this.end = end;
        update();
    }




    public Segment(Vec3 start, double yaw, double pitch, double length)
    {
        this.start = start;
        // Positive pitch raises the end; yaw 0 points along +Z and yaw 90 along +X. Example: start
        // (0,0,0), yaw 0, pitch 0, length 2 gives end (0,0,2).
        double endY = start.getY() + Math.sin(Math.toRadians(pitch)) * length;
        double endX = Math.sin(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch)) * length + start.getX();
        double endZ = Math.cos(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch)) * length + start.getZ();
        this.end = new Vec3(endX, endY, endZ);
        update();
    }




    public ArrayList pointsBySpacing(double spacing)
    {
        // The point count is floor(distance / spacing) + 1, spread over the whole length, so the
        // real gap can be smaller than asked: distance 2 with spacing 0.75 gives 3 points, 1
        // apart.
        return generatePoints((int) (start.distanceTo(end) / spacing) + 1);
    }



    private ArrayList generatePoints(int quantity)
    {
        ArrayList list = new ArrayList();
        // Keeps the divisor at least 1, so a quantity of 1 gives just start; a zero or negative
        // quantity gives an empty list.
        int steps = Math.max(quantity - 1, 1);
        double partX = getDeltaX() / steps;
        double partY = getDeltaY() / steps;
        double partZ = getDeltaZ() / steps;
        int i = 0;
        while (i <= quantity - 1)
        {
            list.add(new Vec3(
                    start.getX() + partX * i,
                    start.getY() + partY * i,
                    start.getZ() + partZ * i
            ));
            ++i;
            if (pointGuard) {
                throw null;
            }
        }
        return list;
    }




    public double distance()
    {
        return start.distanceTo(end);
    }



    private Vec3 midpointOf(Vec3 start, Vec3 end)
    {
        return new Vec3(
                (start.getX() + end.getX()) / 2,
                (start.getY() + end.getY()) / 2,
                (start.getZ() + end.getZ()) / 2
        );
    }



    public ArrayList points(int quantity)
    {
        return generatePoints(quantity);
    }



    /**
     * Runs only from the constructors. The fields are public, so changing start or end directly
     * leaves midpoint and the deltas stale.
     */
    private void update()
    {
        this.midpoint = midpointOf(start, end);
        this.deltaX = end.getX() - start.getX();
        this.deltaY = end.getY() - start.getY();
        this.deltaZ = end.getZ() - start.getZ();
    }



    public Vec3 getStart()
    {
        return start;
    }



    public Vec3 getEnd()
    {
        return end;
    }



    public Vec3 getMidpoint()
    {
        return midpoint;
    }



    public double getDeltaX()
    {
        return deltaX;
    }



    public double getDeltaY()
    {
        return deltaY;
    }



    public double getDeltaZ()
    {
        return deltaZ;
    }


}
