package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockRecord {
   private long timestamp;
   public static boolean bypassed;
   private Location location;
   private Material material;

   public Location getLocation() {
      return this.location;
   }

   public BlockRecord(Location location, long timestamp, Material material) {
      this.location = location;
      this.material = material;
      this.timestamp = timestamp;
   }

   public Material getMaterial() {
      return this.material;
   }

   public long getTimestamp() {
      return this.timestamp;
   }
}
