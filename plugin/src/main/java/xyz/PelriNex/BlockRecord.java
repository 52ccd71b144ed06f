/*
 * Holds one block's location, material and tick, set once in the constructor and read through
 * getters.
 */
package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockRecord {
   private long tick;
   public static boolean bypassed;
   private Location location;
   private Material material;

   public Location getLocation() {
      return this.location;
   }

   /**
    * Keeps the given Location reference itself, so later changes to that object show through
    * getLocation.
    */
   public BlockRecord(Location location, long tick, Material material) {
      this.location = location;
      this.material = material;
      this.tick = tick;
   }

   public Material getMaterial() {
      return this.material;
   }

   public long getTick() {
      return this.tick;
   }
}
