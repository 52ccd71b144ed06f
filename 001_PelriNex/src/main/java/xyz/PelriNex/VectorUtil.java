package xyz.PelriNex;

import java.util.Iterator;
import java.util.Random;

public class VectorUtil {
   public static final Random random = new Random();
   public static boolean flag;

   public static IntVector2 minIntPair(IntVector2 first, IntVector2 second) {
      return new IntVector2(Math.min(first.getX().intValue(), second.getX().intValue()), Math.min(first.getY().intValue(), second.getY().intValue()));
   }

   public static IntVector2 maxIntPair(IntVector2 first, IntVector2 second) {
      return new IntVector2(Math.max(first.getX().intValue(), second.getX().intValue()), Math.max(first.getY().intValue(), second.getY().intValue()));
   }

   public static Vector32 maxIntVector(Vector32 first, Vector32 second) {
      return new Vector32(Math.max(first.getX().intValue(), second.getX().intValue()), Math.max(first.getY().intValue(), second.getY().intValue()), Math.max(first.getZ().intValue(), second.getZ().intValue()));
   }

   public static Vector32 minIntVector(Vector32 first, Vector32 second) {
      return new Vector32(Math.min(first.getX().intValue(), second.getX().intValue()), Math.min(first.getY().intValue(), second.getY().intValue()), Math.min(first.getZ().intValue(), second.getZ().intValue()));
   }

   public static IntVector2 randomPair(int bound) {
      return randomPairBounded(bound, bound);
   }

   public static Vector32 randomIntVectorBounded(int boundX, int boundY, int boundZ) {
      return new Vector32(random.nextInt(boundX), random.nextInt(boundY), random.nextInt(boundZ));
   }

   public static Vector32 randomIntVector() {
      return new Vector32(random.nextInt(), random.nextInt(), random.nextInt());
   }

   public static Vector32 averageIntVector(Iterable<Vector32> vectors) {
      Vector32 sum = new Vector32(0, 0, 0);
      int guard = PelriNex.guard;
      int count = 0;
      Iterator<Vector32> iterator = vectors.iterator();

      while(iterator.hasNext()) {
         Vector32 vector = iterator.next();
         ++count;
         sum = sum.add(vector);
         if (guard != 0) {
            break;
         }

         if (flag) {
            throw null;
         }
      }

      if (count == 0) {
         return sum;
      }

      return sum.divideScalar(count);
   }

   public static Vector32 randomIntCube(int bound) {
      return randomIntVectorBounded(bound, bound, bound);
   }

   public static Vector3 minDoubleVector(Vector3 first, Vector3 second) {
      return new Vector3(Math.min(first.getCoordX().doubleValue(), second.getCoordX().doubleValue()), Math.min(first.getCoordY().doubleValue(), second.getCoordY().doubleValue()), Math.min(first.getCoordZ().doubleValue(), second.getCoordZ().doubleValue()));
   }

   public static Vector3 maxDoubleVector(Vector3 first, Vector3 second) {
      return new Vector3(Math.max(first.getCoordX().doubleValue(), second.getCoordX().doubleValue()), Math.max(first.getCoordY().doubleValue(), second.getCoordY().doubleValue()), Math.max(first.getCoordZ().doubleValue(), second.getCoordZ().doubleValue()));
   }

   public static Vector2D minDoublePair(Vector2D first, Vector2D second) {
      return new Vector2D(Math.min(first.getX().doubleValue(), second.getX().doubleValue()), Math.min(first.getY().doubleValue(), second.getY().doubleValue()));
   }

   public static Vector2D maxDoublePair(Vector2D first, Vector2D second) {
      return new Vector2D(Math.max(first.getX().doubleValue(), second.getX().doubleValue()), Math.max(first.getY().doubleValue(), second.getY().doubleValue()));
   }

   public static IntVector2 averagePair(Iterable<IntVector2> pairs) {
      IntVector2 intVector2 = new IntVector2(0, 0);
      int guard = PelriNex.guard;
      int count = 0;
      Iterator<IntVector2> iterator = pairs.iterator();

      while(iterator.hasNext()) {
         IntVector2 pair = iterator.next();
         ++count;
         intVector2 = intVector2.add(pair);
         if (guard != 0) {
            break;
         }

         if (flag) {
            throw null;
         }
      }

      if (count == 0) {
         return intVector2;
      }

      return intVector2.divideUniform(count);
   }

   public static Vector2D averageDoublePair(Iterable<Vector2D> pairs) {
      int guard = PelriNex.guard;
      Vector2D sum = new Vector2D(0.0D, 0.0D);
      int count = 0;
      Iterator<Vector2D> iterator = pairs.iterator();

      while(iterator.hasNext()) {
         Vector2D pair = iterator.next();
         ++count;
         sum = sum.add(pair);
         if (guard != 0) {
            break;
         }

         if (flag) {
            throw null;
         }
      }

      if (count == 0) {
         return sum;
      }

      return sum.divideScalar(count);
   }

   public static Vector3 averageDoubleVector(Iterable<Vector3> vectors) {
      Vector3 pt = new Vector3(0.0D, 0.0D, 0.0D);
      int guard = PelriNex.guard;
      int count = 0;
      Iterator<Vector3> iterator = vectors.iterator();

      while(iterator.hasNext()) {
         Vector3 vector = iterator.next();
         ++count;
         pt = pt.add(vector);
         if (guard != 0) {
            break;
         }

         if (flag) {
            throw null;
         }
      }

      if (count == 0) {
         return pt;
      }

      return pt.divide(count);
   }

   public static Vector2D randomDoublePair() {
      return new Vector2D(random.nextDouble(), random.nextDouble());
   }

   public static IntVector2 randomPairBounded(int boundX, int boundY) {
      return new IntVector2(random.nextInt(boundX), random.nextInt(boundY));
   }

   public static IntVector2 randomPairUnbounded() {
      return new IntVector2(random.nextInt(), random.nextInt());
   }

   public static Vector3 randomDoubleVector() {
      return new Vector3(random.nextDouble(), random.nextDouble(), random.nextDouble());
   }
}
