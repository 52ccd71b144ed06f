/*
 * Holds an immutable three-component double vector: every arithmetic method reads the final fields
 * and returns a new instance, so callers can chain operations without changing the receiver.
 * Constructors accept raw doubles, a Bukkit Vector, a Location (through its vector) or a Vector32,
 * and toVector and toLocation2 convert back for Bukkit calls. The fields carry @Expose, so Gson
 * serializers configured to require that annotation write them. The ReportSink accessors hand out
 * X, Y and Z, and toString interleaves the coordinates with text fragments built once at class
 * load by decode_strings.
 */
package xyz.PelriNex;

import com.google.gson.annotations.Expose;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Vector3 implements ReportSink {

   @Expose
   private final double coordX;
   @Expose
   private final double coordY;
   @Expose
   private final double coordZ;

   /**
    * Shared by every caller; because the fields are final and no method mutates them, handing out
    * this one instance cannot let one caller change another's value.
    */
   public static final Vector3 ZERO = new Vector3(0.0, 0.0, 0.0);

   /**
    * Filled once during class initialization, before any toString call can read it.
    */
   private static final String[] strings = decode_strings();

   // Splits the packed text into length-prefixed chunks and XORs each with a rotating key
   private static String[] decode_strings() {
      String[] decoded = new String[3];
      int count = 0;
      // The first chunk always has a fixed length of 4; each later chunk is preceded by one
      // character whose code is that chunk's length, read at the offset just past the previous
      // chunk.
      String packed = KeyedStringDecoder.decode("", -1883346213);
      int packedLength = packed.length();
      int chunkLength = 4;
      int offset = -1;
      while (true) {
         // Advancing here both moves from -1 to 0 on entry and steps over the length character on
         // later passes.
         offset++;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;
         do {
            int key;
            switch (index % 7) {
               case 0:
                  key = 94;
                  break;
               case 1:
                  key = 66;
                  break;
               case 2:
                  key = 124;
                  break;
               case 3:
                  key = 45;
                  break;
               case 4:
                  key = 11;
                  break;
               case 5:
                  key = 26;
                  break;
               default:
                  key = 25;
                  break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
         } while (index < chars.length);
         // Interning makes repeated fragments share one String object.
         decoded[count++] = new String(chars).intern();
         if ((offset += chunkLength) >= packedLength) {
            return decoded;
         }
         chunkLength = packed.charAt(offset);
      }
   }

   public double distance(Vector3 vector) {
      return Math.sqrt(this.distanceSquared(vector));
   }

   @Override
   public String toString() {
      // Coordinates appear in X, Y, Z order, with fragments from slots 1, 2 and 0 in between and a
      // final fragment decoded inline.
      return new StringBuilder().append(StringDecoder.decode(strings[1])).append(this.getCoordX()).append(StringUnmasker.unmask(strings[2])).append(this.getCoordY())
            .append(StringDecoder.decode(strings[0])).append(this.getCoordZ()).append(StringUnmasker.unmask(KeyedStringDecoder.decode("", 369686600)))
            .toString();
   }

   public Vector3 multiply(Vector3 vector) {
      return new Vector3(this.coordX * vector.coordX, this.coordY * vector.coordY, this.coordZ * vector.coordZ);
   }

   public static double square(double num) {
      return num * num;
   }

   public Vector3 divideComponents(double x, double y, double z) {
      return new Vector3(this.coordX / x, this.coordY / y, this.coordZ / z);
   }

   /**
    * Compares squared values, so no square root is taken; the bound is inclusive, so (0,0,0)
    * against (3,4,0) with distance 5 gives 25 <= 25 and returns true, and a negative distance
    * behaves like its absolute value.
    */
   public boolean isWithinDistance(Vector3 vector, double distance) {
      return square(vector.coordX - this.coordX) + square(vector.coordY - this.coordY) + square(vector.coordZ - this.coordZ) <= square(distance);
   }

   @Override
   public boolean equals(final Object obj) {
      Vector3 vector3;
      if (obj == this) {
         return true;
      }
      boolean flag = obj instanceof Vector3;
      if (!flag)
         return false;
      else {
         vector3 = (Vector3) obj;
         // Asks the other object whether this is a Vector3, so the type test runs in both
         // directions.
         flag = vector3.isVector(this);
         if (!flag)
            return false;
      }

      // Boxing to Double makes the comparison use Double.equals, which treats NaN as equal to NaN
      // and 0.0 as unequal to -0.0, unlike ==; the null branches cannot fire because the getters
      // box primitives.
      Double coordX1 = this.getCoordX();
      Double coordX2 = vector3.getCoordX();
      if (coordX1 == null ? coordX2 == null : coordX1.equals(coordX2)) {
         coordX1 = this.getCoordY();
         coordX2 = vector3.getCoordY();
         if (coordX1 == null ? coordX2 == null : coordX1.equals(coordX2)) {
            coordX1 = this.getCoordZ();
            coordX2 = vector3.getCoordZ();
            if (coordX1 == null ? coordX2 == null : coordX1.equals(coordX2)) {
               return true;
            }
         }
      }

      return false;
   }

   public Vector toVector() {
      return new Vector(this.coordX, this.coordY, this.coordZ);
   }

   public Vector3 subtractComponents(double x, double y, double z) {
      return new Vector3(this.coordX - x, this.coordY - y, this.coordZ - z);
   }

   public double dot(Vector3 vector) {
      return this.coordX * vector.coordX + this.coordY * vector.coordY + this.coordZ * vector.coordZ;
   }

   public Vector3(final Location location) {
      this(location.toVector());
   }

   public Double getCoordZ() {
      return this.coordZ;
   }

   public double lengthSquared() {
      return square(this.coordX) + square(this.coordY) + square(this.coordZ);
   }

   @Override
   public Object getStrictValue() {
      return this.getCoordY();
   }

   @Override
   public int hashCode() {
      // Uses the same boxed values as equals, so equal vectors hash alike; for ZERO each Double
      // hash is 0, giving 1*59 = 59, then 3481, then 205379.
      int hash = 1;

      Double value = this.getCoordX();
      hash *= 59;
      hash += value != null ? value.hashCode() : 43;

      value = this.getCoordY();
      hash *= 59;
      hash += value != null ? value.hashCode() : 43;

      value = this.getCoordZ();
      hash *= 59;
      hash += value != null ? value.hashCode() : 43;

      return hash;
   }

   public Vector3 subtract(Vector3 vector) {
      return new Vector3(this.coordX - vector.coordX, this.coordY - vector.coordY, this.coordZ - vector.coordZ);
   }

   public Vector3 scaleComponents(double x, double y, double z) {
      return new Vector3(this.coordX * x, this.coordY * y, this.coordZ * z);
   }

   public Vector3(final Vector32 vector) {
      this(vector.getX().doubleValue(), vector.getY().doubleValue(), vector.getZ().doubleValue());
   }

   /**
    * If clone throws CloneNotSupportedException, a new vector is built from the same three
    * coordinates, so callers get an equal copy either way.
    */
   public Vector3 copy() {
      try {
         return (Vector3) super.clone();
      } catch (CloneNotSupportedException e) {
         return new Vector3(this.coordX, this.coordY, this.coordZ);
      }
   }

   /**
    * For (1,0,0) crossed with (0,1,0) the terms give x = 0*0-1*0 = 0, y = 0*0-0*1 = 0 and z =
    * 1*1-0*0 = 1, so the result is (0,0,1).
    */
   public Vector3 cross(Vector3 vector) {
      double x = this.coordY * vector.coordZ - vector.coordY * this.coordZ;
      double y = this.coordZ * vector.coordX - vector.coordZ * this.coordX;
      double z = this.coordX * vector.coordY - vector.coordX * this.coordY;
      return new Vector3(x, y, z);
   }

   public Vector3 midpoint(Vector3 vector) {
      double x = (this.coordX + vector.coordX) / 2;
      double y = (this.coordY + vector.coordY) / 2;
      double z = (this.coordZ + vector.coordZ) / 2;
      return new Vector3(x, y, z);
   }

   /**
    * A zero-length vector divides 0 by 0 on each axis and yields NaN components rather than
    * throwing.
    */
   public Vector3 normalize() {
      return this.divide(this.length2());
   }

   public Vector3 scale(double a) {
      return this.scaleComponents(a, a, a);
   }

   public Vector3(final Vector vector) {
      this(vector.getX(), vector.getY(), vector.getZ());
   }

   /**
    * Double division never throws; dividing by zero gives Infinity or NaN per component.
    */
   public Vector3 divide(double a) {
      return this.divideComponents(a, a, a);
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return this.copy();
   }

   public Location toLocation2(final World world) {
      return this.toVector().toLocation(world);
   }

   public Double getCoordY() {
      return this.coordY;
   }

   public double length2() {
      return Math.sqrt(this.lengthSquared());
   }

   /**
    * For (1,0,0) and (0,1,0) the dot product is 0 and acos(0) gives pi/2; if either length is zero
    * the quotient is NaN and so is the angle.
    */
   public double angle(Vector3 vector) {
      return Math.acos(this.dot(vector) / (this.length2() * vector.length2()));
   }

   /**
    * Both bounds are inclusive, and if a minimum exceeds its maximum on any axis no point can
    * pass, so the method returns false.
    */
   public boolean isInBox(Vector3 minimum, Vector3 maximum) {
      boolean flag = this.coordX >= minimum.coordX && this.coordX <= maximum.coordX
            && this.coordY >= minimum.coordY && this.coordY <= maximum.coordY;
      boolean flag2 = this.coordZ >= minimum.coordZ && this.coordZ <= maximum.coordZ;
      return flag && flag2;
   }

   public Vector3 addComponents(double x, double y, double z) {
      return new Vector3(this.coordX + x, this.coordY + y, this.coordZ + z);
   }

   /**
    * The three ReportSink accessors map public, strict and switch values to X, Y and Z
    * respectively, each boxed as Double.
    */
   @Override
   public Object getPublicValue() {
      return this.getCoordX();
   }

   @Override
   public Object getSwitchValue() {
      return this.getCoordZ();
   }

   public Vector3 add(Vector3 vector) {
      return new Vector3(this.coordX + vector.coordX, this.coordY + vector.coordY, this.coordZ + vector.coordZ);
   }

   public double distanceSquared(Vector3 vector) {
      return square(this.coordX - vector.coordX) + square(this.coordY - vector.coordY) + square(this.coordZ - vector.coordZ);
   }

   public Vector3(final double x, final double y, final double z) {
      this.coordX = x;
      this.coordY = y;
      this.coordZ = z;
   }

   public Vector3 subtractScalar(double a) {
      return this.subtractComponents(a, a, a);
   }

   /**
    * Divides axis by axis, so a zero component in the divisor gives Infinity or NaN on that axis
    * only.
    */
   public Vector3 divideBy(Vector3 vector) {
      return new Vector3(this.coordX / vector.coordX, this.coordY / vector.coordY, this.coordZ / vector.coordZ);
   }

   public Vector3 addScalar(double a) {
      return this.addComponents(a, a, a);
   }

   /**
    * Matches any Vector3, including subclasses, so equals accepts them as long as the coordinates
    * agree.
    */
   public boolean isVector(Object object) {
      return object instanceof Vector3;
   }
}
