/*
 * Immutable three-component double vector with arithmetic, distance and angle helpers, converting
 * from Bukkit Vector, Location and BoxedVector and back to Vector and Location. The fields are
 * final and every operation builds a new instance instead of altering the receiver, so shared
 * instances such as ZERO never change. Boxed getters supply the Object accessors of Vector3Base.
 */
package xyz.PelriNex;

import com.google.gson.annotations.Expose;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Vector3D implements Vector3Base
{

    @Expose
    private final double z;

    @Expose
    private final double x;

    @Expose
    private final double y;

    public static final Vector3D ZERO = new Vector3D(0.0D, 0.0D, 0.0D);

    public Location toLocation2(World world)
    {
        return this.toBukkitVector().toLocation(world);
    }

    /**
     * Averages each axis: (0,0,0) and (2,4,6) give (1,2,3).
     */
    public Vector3D midpoint(Vector3D other)
    {
        double midX = (x + other.x) / 2.0D;

        double midY = (y + other.y) / 2.0D;

        double midZ = (z + other.z) / 2.0D;

        return new Vector3D(midX, midY, midZ);
    }

    public Vector3D subtractVector(Vector3D other)
    {
        return new Vector3D(x - other.x, y - other.y, z - other.z);
    }

    public double dot(Vector3D other)
    {
        return x * other.x + y * other.y + z * other.z;
    }

    /**
     * Divides axis by axis; a zero divisor component gives infinity, or NaN when this component is
     * also zero, instead of throwing.
     */
    public Vector3D divideVector(Vector3D vector)
    {
        double x = this.x / vector.x;
        double y = this.y / vector.y;
        double z = this.z / vector.z;

        return new Vector3D(x, y, z);

    }

    /**
     * Cross product: (1,0,0) crossed with (0,1,0) gives (0,0,1), and swapping the operands flips
     * the sign.
     */
    public Vector3D cross(Vector3D that)
    {
        double newX = y * that.z - that.y * z;

        double newY = z * that.x - that.z * x;

        double newZ = x * that.y - that.x * y;

        return new Vector3D(newX, newY, newZ);
    }

    /**
     * Dividing by the length yields a unit vector; for a zero vector every component becomes NaN.
     */
    public Vector3D normalize()
    {
        double length = length();

        return divideScalar(length);
    }

    public double length()
    {
        return Math.sqrt(square(x) + square(y) + square(z));
    }

    public Vector3D addVector(Vector3D other)
    {
        return new Vector3D(x + other.x, y + other.y, z + other.z);
    }

    /**
     * Returns radians from acos of the dot product over both lengths; a zero-length operand makes
     * the result NaN.
     */
    public double angle(Vector3D other)
    {
        double dot = dot(other);

        return Math.acos(dot / (length() * other.length()));
    }

    public static double square(double a)
    {
        return a * a;
    }

    public Vector3D multiplyScalar(double a)
    {
        return multiplyComponents(a, a, a);
    }

    public Vector3D multiplyVector(Vector3D other)
    {
        double x = this.x * other.x;

        double y = this.y * other.y;

        double z = this.z * other.z;

        return new Vector3D(x, y, z);
    }

    public Vector3D(Vector vector)
    {
        this(vector.getX(), vector.getY(), vector.getZ());
    }

    public Vector3D divideComponents(double x2, double y2, double z2)
    {
        double x = this.x / x2;
        double y = this.y / y2;
        double z = this.z / z2;

        return new Vector3D(x, y, z);
    }

    // Bounds are inclusive on every axis
    public boolean isInBox(Vector3D min, Vector3D max)
    {
        // If min exceeds max on any axis, no point can pass and the result is false.
        return x >= min.x && x <= max.x && y >= min.y && y <= max.y && z >= min.z && z <= max.z;
    }

    public Vector3D(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Compares squared distance with squared radius to skip the square root: (0,0,0) and (3,4,0)
     * with radius 5 give 25 <= 25, so true; a negative radius acts like its absolute value.
     */
    public boolean isWithin(Vector3D other, double radius)
    {
        return square(other.x - x) + square(other.y - y) + square(other.z - z) <= square(radius);
    }

    /**
     * Boxes through getY so callers of the interface get a Double.
     */
    @Override
    public Object getYObject()
    {
        return getY();
    }

    public Vector toBukkitVector()
    {
        return new Vector(x, y, z);
    }

    public double distanceSquared(Vector3D other)
    {
        return square(x - other.x) + square(y - other.y) + square(z - other.z);
    }

    public Vector3D copy()
    {
        return new Vector3D(x, y, z);
    }

    /**
     * Never actually throws; it returns copy(), a new instance with the same components.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

    public double distance(Vector3D other)
    {
        return Math.sqrt(distanceSquared(other));
    }

    public Double getY()
    {
        return Double.valueOf(y);
    }

    public Double getX()
    {
        return Double.valueOf(x);
    }

    /**
     * Avoids the square root, so comparing squared lengths is cheaper than comparing length().
     */
    public double lengthSquared()
    {
        return square(x) + square(y) + square(z);
    }

    public Vector3D multiplyComponents(double x2, double y2, double z2)
    {
        double x = this.x * x2;
        double y = this.y * y2;
        double z = this.z * z2;

        return new Vector3D(x, y, z);
    }

    public Double getZ()
    {
        return Double.valueOf(z);
    }

    public Vector3D subtractScalar(double a)
    {
        return subtractComponents(a, a, a);
    }

    @Override
    public Object getZObject()
    {
        return getZ();
    }

    public Vector3D(Location location)
    {
        this(location.toVector());
    }
    
    /**
     * Unboxes each component; a null component throws NullPointerException.
     */
    public Vector3D(BoxedVector source) 
    {
    	this(
			source.getX().doubleValue(),
			source.getY().doubleValue(),
			source.getZ().doubleValue()
		);
	}

	public Vector3D divideScalar(double a)
    {
        return divideComponents(a, a, a);
    }

    public Vector3D subtractComponents(double x2, double y2, double z2)
    {
        double x = this.x - x2;
        double y = this.y - y2;
        double z = this.z - z2;

        return new Vector3D(x, y, z);
    }

    @Override
    public Object getXObject()
    {
        return getX();
    }

    public Vector3D addScalar(double a)
    {
        return addComponents(a, a, a);
    }

    public Vector3D addComponents(double x2, double y2, double z2)
    {
        double x = this.x + x2;
        double y = this.y + y2;
        double z = this.z + z2;

        return new Vector3D(x, y, z);
    }
}
