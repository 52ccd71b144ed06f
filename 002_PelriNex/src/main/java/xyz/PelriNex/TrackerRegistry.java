package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;

public class TrackerRegistry {
   private static Map detectors = new HashMap();
   public static boolean guard;

   public static Map getRegistry() {
      return detectors;
   }

   public TrackerRegistry() {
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
