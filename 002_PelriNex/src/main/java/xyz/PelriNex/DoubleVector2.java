/*
 * Immutable 2D vector of doubles: each arithmetic method returns a new instance and never changes
 * this one, so instances, including the shared ZERO, can be passed around freely. Component-wise
 * operations such as multiply and divide pair x with x and y with y, while the scalar variants
 * forward the same value to both components through the two-argument overloads. Length, distance
 * and angle are derived from the squared forms via square and Math.sqrt.
 */
package xyz.PelriNex;

import com.google.gson.annotations.Expose;

public class DoubleVector2 implements Vector2Like
{
  /**
   * Converts an integer vector by widening each component to double, so the values carry over
   * exactly.
   */
  public DoubleVector2(IntVector2 vector) {
    this(vector.getX().doubleValue(), vector.getY().doubleValue());
  }
  
  @Expose
  private final double x;
  @Expose
  private final double y;
  
  public DoubleVector2(double x, double y) {
    this.x = x;
    this.y = y;
  }
  
  public Double getX() {
    return Double.valueOf(this.x);
  }
  
  public Double getY() {
    return Double.valueOf(this.y);
  }
  
  public DoubleVector2 midpoint(DoubleVector2 vector) {
    double x = (this.x + vector.x) / 2.0D;
    double y = (this.y + vector.y) / 2.0D;
    return new DoubleVector2(x, y);
  }
  
  public double angle(DoubleVector2 vector) {
    // The cosine is the dot product over the product of the lengths; for (1,0) and (0,1) it is 0,
    // so acos gives π/2, while a zero-length operand divides by zero and yields NaN.
    double vDot = dot(vector) / (length() * vector.length());
    return Math.acos(vDot);
  }
  
  public DoubleVector2 cross(DoubleVector2 vector)
  {
    double z = this.y * vector.x - vector.y * this.x;
    double x = this.x * vector.y - vector.x * this.y;
    return new DoubleVector2(z, x);
  }
  
  public double dot(DoubleVector2 vector)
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
  
  public double distance(DoubleVector2 vector)
  {
    return Math.sqrt(distanceSquared(vector));
  }
  
  public double distanceSquared(DoubleVector2 vector)
  {
    return square(this.x - vector.x) + square(this.y - vector.y);
  }
  
  public DoubleVector2 multiply(DoubleVector2 vector)
  {
    return new DoubleVector2(this.x * vector.x, this.y * vector.y);
  }
  
  public DoubleVector2 add(DoubleVector2 vector)
  {
    return new DoubleVector2(this.x + vector.x, this.y + vector.y);
  }
  
  public DoubleVector2 add(double x, double y)
  {
    return new DoubleVector2(this.x + x, this.y + y);
  }
  
  public DoubleVector2 addScalar(double s)
  {
    return add(s, s);
  }
  
  public DoubleVector2 subtract(DoubleVector2 vector)
  {
    return new DoubleVector2(this.x - vector.x, this.y - vector.y);
  }
  
  public DoubleVector2 subtract(double x, double y)
  {
    return new DoubleVector2(this.x - x, this.y - y);
  }
  
  public DoubleVector2 subtractScalar(double s)
  {
    return subtract(s, s);
  }
  
  public DoubleVector2 multiply(double m, double mY)
  {
    return new DoubleVector2(this.x * m, this.y * mY);
  }
  
  public DoubleVector2 multiplyScalar(double m)
  {
    return multiply(m, m);
  }
  
  public DoubleVector2 divide(DoubleVector2 vector)
  {
    return new DoubleVector2(this.x / vector.x, this.y / vector.y);
  }
  
  public DoubleVector2 divide(double x, double y)
  {
    return new DoubleVector2(this.x / x, this.y / y);
  }
  
  public DoubleVector2 divideScalar(double s)
  {
    return divide(s, s);
  }
  
  public DoubleVector2 normalize()
  {
    // Dividing by the length scales to unit length, e.g. (3,4) / 5 = (0.6,0.8); for ZERO the
    // length is 0 and both components become NaN.
    return divideScalar(length());
  }
  
  public Object clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
  
  public DoubleVector2 copy()
  {
    return new DoubleVector2(this.x, this.y);
  }
  
  public static final DoubleVector2 ZERO = new DoubleVector2(0.0D, 0.0D);
  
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
