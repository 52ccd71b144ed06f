/*
 * Integer counterpart of DoubleVector2 with the same return-a-new-instance design and the same
 * Vector2Like accessors. Arithmetic stays in int, so sums and products can overflow silently and
 * divisions truncate toward zero, while length, distance, dot and angle are computed as doubles
 * from the int components. Methods with a double intermediate (midpoint, cross, normalize) cast
 * back to int and drop the fraction.
 */
package xyz.PelriNex;

import com.google.gson.annotations.Expose;

public class IntVector2 implements Vector2Like
{
  public IntVector2(DoubleVector2 vector)
  {
    // Each double component is cut with intValue, which truncates toward zero, e.g. (2.9,-2.9)
    // becomes (2,-2).
    this(vector.getX().intValue(), vector.getY().intValue());
  }
  
  @Expose
  private final int x;
  @Expose
  private final int y;
  
  public IntVector2(int x, int y)
  {
    this.x = x;
    this.y = y;
  }
  
  public Integer getX()
  {
    return this.x;
  }
  
  public Integer getY()
  {
    return this.y;
  }
  
  public IntVector2 midpoint(IntVector2 vector)
  {
    double x = (this.x + vector.x) / 2.0D;
    double y = (this.y + vector.y) / 2.0D;
    // The cast truncates, so the midpoint of (1,2) and (2,2) is (1,2), not (1.5,2).
    return new IntVector2((int)x, (int)y);
  }
  
  public double angle(IntVector2 vector)
  {
    double vDot = dot(vector) / (length() * vector.length());
    return Math.acos(vDot);
  }
  
  public IntVector2 cross(IntVector2 vector)
  {
    double z = this.y * vector.x - vector.y * this.x;
    double x = this.x * vector.y - vector.x * this.y;
    return new IntVector2((int)z, (int)x);
  }
  
  public double dot(IntVector2 vector)
  {
    return this.x * vector.x + this.y * vector.y;
  }
  
  public static double square(double x)
  {
    return x * x;
  }
  
  public double lengthSquared()
  {
    return square(this.x) + square(this.y);
  }
  
  public double length()
  {
    return Math.sqrt(lengthSquared());
  }
  
  public double distance(IntVector2 vector)
  {
    return Math.sqrt(distanceSquared(vector));
  }
  
  public double distanceSquared(IntVector2 vector)
  {
    return square(this.x - vector.x) + square(this.y - vector.y);
  }
  
  public IntVector2 multiply(IntVector2 vector)
  {
    return new IntVector2(this.x * vector.x, this.y * vector.y);
  }
  
  public IntVector2 add(IntVector2 vector)
  {
    return new IntVector2(this.x + vector.x, this.y + vector.y);
  }
  
  public IntVector2 add(int x, int y)
  {
    return new IntVector2(this.x + x, this.y + y);
  }
  
  public IntVector2 addScalar(int s)
  {
    return add(s, s);
  }
  
  public IntVector2 subtract(IntVector2 vector)
  {
    return new IntVector2(this.x - vector.x, this.y - vector.y);
  }
  
  public IntVector2 subtract(int x, int y)
  {
    return new IntVector2(this.x - x, this.y - y);
  }
  
  public IntVector2 subtractScalar(int s)
  {
    return subtract(s, s);
  }
  
  public IntVector2 multiply(int m, int mY)
  {
    return new IntVector2(this.x * m, this.y * mY);
  }
  
  public IntVector2 multiplyScalar(int m)
  {
    return multiply(m, m);
  }
  
  public IntVector2 divide(IntVector2 vector)
  {
    // Integer division: (7,5) divided by (2,2) gives (3,2), and a zero divisor component throws
    // ArithmeticException.
    return new IntVector2(this.x / vector.x, this.y / vector.y);
  }
  
  public IntVector2 divide(int x, int y)
  {
    return new IntVector2(this.x / x, this.y / y);
  }
  
  public IntVector2 divideScalar(int s)
  {
    return divide(s, s);
  }
  
  public IntVector2 normalize()
  {
    double length = length();
    // Each component is divided by the full length and truncated, so only -1, 0 or 1 can result,
    // e.g. (3,4) gives (0,0) and (5,0) gives (1,0); the zero vector gives NaN, which casts to 0.
    return new IntVector2((int)(this.x / length), (int)(this.y / length));
  }
  
  public Object clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
  
  public IntVector2 copy()
  {
    return new IntVector2(this.x, this.y);
  }
  
  public static final IntVector2 ZERO = new IntVector2(0, 0);
  
  @Override
  public Object getFirst()
  {
    return getX();
  }
  
  @Override
  public Object getSecond()
  {
    return getY();
  }
}
