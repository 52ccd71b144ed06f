/*
 * Immutable integer 3D vector with value-based equality, Gson-exposed x, y and z fields, and
 * arithmetic methods that each return a new instance, since the final fields cannot change. Scalar
 * operations delegate to the matching addInts/subtractInts/multiplyInts/divideInts method, while
 * distance, length and angle work in double through square. The static initializer fills the
 * labels array that toString joins with the components, then builds ZERO. Through ReportSink, x, y
 * and z are reported as the public, strict and switch values.
 */
package xyz.PelriNex;

import com.google.gson.annotations.Expose;

public class Vector32
  implements ReportSink
{
  @Expose
  public final int x;
  @Expose
  public final int y;
  @Expose
  public final int z;
  public static boolean enabled;
  public static final Vector32 ZERO;
  private static final String[] labels;
  
  public Vector32(int x, int y, int z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }
  
  @Override
  public int hashCode()
  {
    // Uses the 59-multiplier, 43-for-null scheme, but the getters box ints, so the null branches
    // are never taken; for (1,2,3) the steps give 60, then 3542, then 208981.
    int i = 1;
    Integer $x = getX();
    i = 59 * i + ($x == null ? 43 : $x.hashCode());
    Integer $y = getY();
    i = 59 * i + ($y == null ? 43 : $y.hashCode());
    Integer $z = getZ();
    return 59 * i + ($z == null ? 43 : $z.hashCode());
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (o == this) return true;
    if (!(o instanceof Vector32)) return false;
    Vector32 other = (Vector32)o;
    // Asking the other object's canEqual keeps equality symmetric if a subclass overrides canEqual
    // to reject plain Vector32 instances.
    if (!other.canEqual(this)) return false;
    Integer this$x = getX();Integer other$x = other.getX();
    if (this$x == null ? other$x != null : !this$x.equals(other$x)) return false;
    Integer this$y = getY();Integer other$y = other.getY();
    if (this$y == null ? other$y != null : !this$y.equals(other$y)) return false;
    Integer this$z = getZ();Integer other$z = other.getZ();
    if (this$z == null ? other$z != null : !this$z.equals(other$z)) return false;
    return true;
  }
  
  public boolean canEqual(Object other)
  {
    return other instanceof Vector32;
  }
  
  @Override
  public String toString()
  {
    // The three decoded labels sit before x, between x and y, and between y and z, with one more
    // decoded piece appended after z.
    return new StringBuilder().insert(0, Bounds.decrypt(labels[0])).append(getX()).append(ReflectionUtil.decrypt(labels[2])).append(getY()).append(Bounds.decrypt(labels[1])).append(getZ()).append(ReflectionUtil.decrypt(StringCipher.decrypt("", 822499964))).toString();
  }
  
  public Vector32 copy()
  {
    // If cloning throws CloneNotSupportedException, the fallback builds a new vector with the same
    // components, so callers get a copy either way.
    try
    {
      return (Vector32)super.clone();
    }
    catch (CloneNotSupportedException e) {}
    return new Vector32(this.x, this.y, this.z);
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
  
  public Integer getX()
  {
    return Integer.valueOf(this.x);
  }
  
  /**
   * The three ReportSink values map to x, y and z in that order.
   */
  @Override
  public Object getPublicValue()
  {
    return getX();
  }
  
  @Override
  public Object getStrictValue()
  {
    return getY();
  }
  
  @Override
  public Object getSwitchValue()
  {
    return getZ();
  }
  
  public Integer getY()
  {
    return Integer.valueOf(this.y);
  }
  
  public Integer getZ()
  {
    return Integer.valueOf(this.z);
  }
  
  public Vector32 add(Vector32 other)
  {
    return new Vector32(this.x + other.x, this.y + other.y, this.z + other.z);
  }
  
  public Vector32 multiplyComponents(Vector32 other)
  {
    return new Vector32(this.x * other.x, this.y * other.y, this.z * other.z);
  }
  
  public Vector32 divideComponents(Vector32 other)
  {
    // Integer division truncates toward zero, and a zero component in other throws
    // ArithmeticException.
    return new Vector32(this.x / other.x, this.y / other.y, this.z / other.z);
  }
  
  public Vector32(Vector3 vector)
  {
    // intValue drops the fractional part of each coordinate.
    this(vector.getCoordX().intValue(), vector.getCoordY().intValue(), vector.getCoordZ().intValue());
  }
  
  public boolean isWithin(Vector32 other, double distance)
  {
    // Comparing squared values avoids a square root; from the origin, (3,4,0) is within 5 because
    // 25 <= 25.
    return distanceSquared(other) <= square(distance);
  }
  
  public double distance(Vector32 other)
  {
    double dx = this.x - other.x;
    double dy = this.y - other.y;
    double dz = this.z - other.z;
    return Math.sqrt(dx * dx + dy * dy + dz * dz);
  }
  
  public Vector32 subtract(Vector32 other)
  {
    return new Vector32(this.x - other.x, this.y - other.y, this.z - other.z);
  }
  
  public boolean isInBox(Vector32 min, Vector32 max)
  {
    // Both bounds are inclusive, and the check only passes when min is not greater than max on
    // each axis.
    return this.x >= min.x && this.x <= max.x && this.y >= min.y && this.y <= max.y && this.z >= min.z && this.z <= max.z;
  }
  
  public Vector32 cross(Vector32 other)
  {
    // For (1,0,0) crossed with (0,1,0) this gives (0,0,1).
    return new Vector32(this.y * other.z - other.y * this.z, this.z * other.x - other.z * this.x, this.x * other.y - other.x * this.y);
  }
  
  public double angle(Vector32 other)
  {
    // A zero-length vector makes the divisor zero, so the result is NaN.
    return Math.acos(dot(other) / (length3() * other.length3()));
  }
  
  public Vector32 midpoint(Vector32 other)
  {
    // The sum is halved in double and cast back, truncating toward zero: 1+2 gives 1.5, then 1,
    // and -1-2 gives -1.5, then -1.
    return new Vector32((int)((this.x + other.x) / 2.0D), (int)((this.y + other.y) / 2.0D), (int)((this.z + other.z) / 2.0D));
  }
  
  public double length3()
  {
    return Math.sqrt(lengthSquared());
  }
  
  public double lengthSquared()
  {
    return square(this.x) + square(this.y) + square(this.z);
  }
  
  public double distanceSquared(Vector32 other)
  {
    return square(this.x - other.x) + square(this.y - other.y) + square(this.z - other.z);
  }
  
  public double dot(Vector32 other)
  {
    // Products are summed in int and only then widened to double.
    return this.x * other.x + this.y * other.y + this.z * other.z;
  }
  
  public Vector32 normalize()
  {
    double d = length3();
    // Each quotient is truncated to int, so (3,4,0) with length 5 becomes (0,0,0), and a zero
    // vector divides 0 by 0.0, whose NaN casts to 0.
    return new Vector32((int)(this.x / d), (int)(this.y / d), (int)(this.z / d));
  }
  
  public Vector32 addInts(int x, int y, int z)
  {
    return new Vector32(this.x + x, this.y + y, this.z + z);
  }
  
  public Vector32 subtractInts(int x, int y, int z)
  {
    return new Vector32(this.x - x, this.y - y, this.z - z);
  }
  
  public Vector32 multiplyInts(int x, int y, int z)
  {
    return new Vector32(this.x * x, this.y * y, this.z * z);
  }
  
  public Vector32 divideInts(int x, int y, int z)
  {
    return new Vector32(this.x / x, this.y / y, this.z / z);
  }
  
  public Vector32 addScalar(int s)
  {
    return addInts(s, s, s);
  }
  
  public Vector32 subtractScalar(int s)
  {
    return subtractInts(s, s, s);
  }
  
  public Vector32 multiplyScalar(int s)
  {
    return multiplyInts(s, s, s);
  }
  
  public Vector32 divideScalar(int s)
  {
    return divideInts(s, s, s);
  }
  
  public static double square(double x)
  {
    return x * x;
  }
  
  static
  {
    // Decodes the labels: each chunk is XOR-ed with a repeating 7-value key;
    // the first chunk is 14 chars long, every later chunk is preceded by its length.
    String[] arrayOfString = new String[3];int j = 0;String str = StringCipher.decrypt("", 1321205008);
    int m = str.length();
    int n = 14;
    int k = -1;
    for (;;)
    {
      // k starts at -1, so the first pass reads from index 0; on later passes this increment skips
      // the length char read at the bottom of the loop.
      k++;
      char[] str2 = str.substring(k, k + n).toCharArray();
      int i = 0;
      do
      {
        int key;
        switch (i % 7)
        {
        case 0: 
          key = 37;
          break;
        case 1: 
          key = 97;
          break;
        case 2: 
          key = 106;
          break;
        case 3: 
          key = 58;
          break;
        case 4: 
          key = 94;
          break;
        case 5: 
          key = 60;
          break;
        default: 
          key = 82;
        }
        str2[i] = ((char)(str2[i] ^ key));
        i++;
      } while (i < str2.length);
      // j counts the decoded chunks; the array has three slots, and toString reads all three.
      arrayOfString[(j++)] = new String(str2).intern();
      if ((k += n) >= m) {
        break;
      }
      n = str.charAt(k);
    }
    labels = arrayOfString;
    // ZERO is created only after labels is assigned.
    ZERO = new Vector32(0, 0, 0);
  }
}
