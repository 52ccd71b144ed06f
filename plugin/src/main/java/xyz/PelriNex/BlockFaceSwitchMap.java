/*
 * Maps each BlockFace ordinal to a small case number, 1 for UP through 6 for DOWN, so code can
 * branch on an int array entry instead of on the enum.
 */
package xyz.PelriNex;

import org.bukkit.block.BlockFace;

// Ordinal lookup table for switches over BlockFace
public class BlockFaceSwitchMap {

   public static boolean guardFlag = false;

   /**
    * Sized to every BlockFace constant; faces not assigned below keep the default 0.
    */
   public static final int[] $SwitchMap$org$bukkit$block$BlockFace = new int[BlockFace.values().length];

   static {
      // A NoSuchFieldError is swallowed so a missing constant leaves its entry at 0 instead of
      // failing class initialisation.
      try {
         $SwitchMap$org$bukkit$block$BlockFace[BlockFace.UP.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$org$bukkit$block$BlockFace[BlockFace.EAST.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$org$bukkit$block$BlockFace[BlockFace.WEST.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$org$bukkit$block$BlockFace[BlockFace.NORTH.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$org$bukkit$block$BlockFace[BlockFace.SOUTH.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$org$bukkit$block$BlockFace[BlockFace.DOWN.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
   }
}
