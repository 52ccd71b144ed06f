package xyz.PelriNex;

import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

public class Bounds implements Cloneable {
   private Vector min;
   private Vector max;
   public static boolean flag;

   // True when both boxes overlap on every axis
   public boolean compareTo(Bounds other) {
      int guard = PelriNex.guard;
      if (guard != 0) {
         return this.max.getX() != other.getMin().getX();
      }

      if (!(this.max.getX() >= other.getMin().getX())) {
         return false;
      }

      if (flag) {
         throw null;
      }

      return this.min.getX() <= other.getMax().getX()
            && this.max.getY() >= other.getMin().getY()
            && this.min.getY() <= other.getMax().getY()
            && this.max.getZ() >= other.getMin().getZ()
            && this.min.getZ() <= other.getMax().getZ();
   }

   public Bounds copyBounds() {
      try {
         Bounds copy = (Bounds) super.clone();
         copy.min = this.min.clone();
         copy.max = this.max.clone();
         return copy;
      } catch (CloneNotSupportedException e) {
         e.printStackTrace();
         return new Bounds(this.min, this.max);
      }
   }

   private Vector minFor(LivingEntity e) {
      return BlockLists.getAdapter().getEntityData(e).data;
   }

   private Vector maxFor(LivingEntity e) {
      return BlockLists.getAdapter().getEntityData(e).stats;
   }

   public Bounds(LivingEntity entity) {
      this.min = this.minFor(entity);
      this.max = this.maxFor(entity);
   }

   // Walks the string from its end, XOR-ing characters alternately with two keys
   public static String decrypt(String s) {
      int length = s.length();
      char[] chars = new char[length];
      int index = length - 1;

      while (index >= 0) {
         chars[index] = (char) (s.charAt(index) ^ 102);
         index--;
         if (index < 0) {
            break;
         }

         if (flag) {
            throw null;
         }

         chars[index] = (char) (s.charAt(index) ^ 31);
         index--;
      }

      return new String(chars);
   }

   public void expand(Vector offset) {
      this.min.add(offset);
      this.max.add(offset);
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return this.copyBounds();
   }

   public Bounds(Vector min, Vector max) {
      this.min = min;
      this.max = max;
   }

   public Bounds offset(float x1, float y1, float z1, float x2, float y2, float z2) {
      return new Bounds(this.min.clone().add(new Vector(x1, y1, z1)), this.max.clone().add(new Vector(x2, y2, z2)));
   }

   public Vector getMin() {
      return this.min;
   }

   public Vector getMax() {
      return this.max;
   }
}
