/*
 * A plain mutable 3D point with public coordinates, used by Segment for endpoints, midpoints and
 * sampled points, with a straight-line distance and a text form.
 */
package xyz.PelriNex;

public class Vec3
{
    public double coordX;
    public double coordY;
    public double coordZ;
    public static boolean vectorGuard;


    public Vec3(double coordX, double coordY, double coordZ)
    {
        this.coordX = coordX;
        this.coordY = coordY;
        this.coordZ = coordZ;
    }




    public double getZ()
    {
        return coordZ;
    }



    public double distanceTo(Vec3 distPos)
    {
        // The horizontal distance is found first and then combined with the vertical one, which
        // gives the ordinary Euclidean distance: from (0,0,0) to (3,4,0) the result is 5.
        double distY = Math.abs(distPos.getY() - coordY);
        double distZ = Math.abs(distPos.getZ() - coordZ);
        double distX = Math.abs(distPos.getX() - coordX);
        double distXZ = Math.sqrt(distX * distX + distZ * distZ);
        return Math.sqrt(distXZ * distXZ + distY * distY);
    }



    public double getX()
    {
        return coordX;
    }



    public double getY()
    {
        return coordY;
    }



    public String toString2()
    {
        // Starts with a capacity of zero and wraps the three coordinates in four decoded pieces of
        // text.
        StringBuilder builder = new StringBuilder(1428128721 ^ 1428128721);
        builder.append(StringDecryptor.decode("", -1010629705));
        builder.append(coordX);
        builder.append(StringDecryptor.decode("", 1692388361));
        builder.append(coordY);
        builder.append(StringDecryptor.decode("", -1600004496));
        builder.append(coordZ);
        builder.append(StringDecryptor.decode("", -481462483));
        return builder.toString();
    }

    public void setY(double y)
    {

        this.coordY = y;
    }

}
