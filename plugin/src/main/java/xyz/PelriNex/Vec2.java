/*
 * Immutable two-component float vector; add and subtract return new instances and leave the
 * operands unchanged.
 */
package xyz.PelriNex;

public class Vec2 {
   private final float posX;
   private final float posY;
   public static boolean guardFlag4;

   public Vec2 add(float x, float y) {
      return new Vec2(this.posX + x, this.posY + y);
   }

   public float getY() {
      return this.posY;
   }

   public float getX() {
      return this.posX;
   }

   public Vec2 subtract(Vec2 other) {
      return new Vec2(this.posX - other.getX(), this.posY - other.getY());
   }

   /**
    * Euclidean length, computed in float and widened to double for the square root; (3, 4) gives
    * 5.
    */
   public float length() {
      return (float) Math.sqrt(this.posX * this.posX + this.posY * this.posY);
   }

   public Vec2(float x, float y) {
      this.posX = x;
      this.posY = y;
   }

   @Override
   public String toString() {
      // Inserting at index 0 of an empty builder puts the decoded prefix first, followed by x, a
      // decoded separator and y.
      return new StringBuilder()
            .insert(1652168976 ^ 1652168976, StringDecryptor.decode("", -1330962010))
            .append(this.posX).append(StringDecryptor.decode("", -891113987)).append(this.posY)
            .toString();
   }
}
