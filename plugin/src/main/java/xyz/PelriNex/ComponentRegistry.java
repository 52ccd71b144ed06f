/*
 * Keeps one static map from each detector's type name to a detector instance, shared by every
 * ComponentRegistry object. Constructing a registry creates sixteen detectors and puts each under
 * its type name. getRegistry hands callers that live map.
 */
package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
   /**
    * Keys come from getType().name(), so a later detector whose type has the same name replaces
    * the earlier entry instead of adding a second one.
    */
   private static Map<String, CheatDetector> detectors = new HashMap<>();
   public static boolean guard;

   /**
    * Returns the map itself, so callers read and change the same entries the constructor put in.
    */
   public static Map<String, CheatDetector> getRegistry() {
      return detectors;
   }

   /**
    * Every construction builds fresh detector objects and puts them under the same keys, so a
    * second registry swaps the instances in the shared map rather than growing it.
    */
   public ComponentRegistry() {
      CheatDetector detector = new FreecamCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new InventoryActionCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new IrregularMovementCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new FlyCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new SpeedCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new EntityMoveCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new KillAuraCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new LiquidWalkCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new MorePacketsCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new GroundSpoofCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new TracerCheat();
      detectors.put(detector.getType().name(), detector);
      detector = new BlockActionCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new CriticalsCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new AntiKnockBackCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new AutoClickerCheck();
      detectors.put(detector.getType().name(), detector);
      detector = new PingSpoofCheck();
      detectors.put(detector.getType().name(), detector);
   }
}
