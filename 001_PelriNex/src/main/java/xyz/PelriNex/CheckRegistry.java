/*
 * Keeps one shared list of check objects, filled by the constructor and read through getChecks by
 * other code such as ViolationManager. The list is created once when the class loads and is
 * wrapped so that single calls on it are synchronized.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckRegistry
{
    /**
     * Raw list of check instances; ViolationManager casts each element to CheatCheck when it looks
     * up violations.
     */
    private static List checks;
    
    public static List getChecks() {
        return CheckRegistry.checks;
    }
    
    static {
        CheckRegistry.checks = Collections.synchronizedList(new ArrayList());
    }
    
    /**
     * Each call appends thirteen new instances and nothing clears the list, so a second
     * construction would hold two of each check.
     */
    public CheckRegistry() {
        CheckRegistry.checks.add(new FreecamCheck());
        CheckRegistry.checks.add(new InventoryActionCheck());
        CheckRegistry.checks.add(new IrregularMovementCheck());
        CheckRegistry.checks.add(new KillAuraCheck());
        CheckRegistry.checks.add(new LiquidWalkCheck());
        CheckRegistry.checks.add(new MorePacketsCheck());
        CheckRegistry.checks.add(new GroundSpoofCheck());
        CheckRegistry.checks.add(new TracerCheck());
        CheckRegistry.checks.add(new CheatHandler2());
        CheckRegistry.checks.add(new CriticalsCheck());
        CheckRegistry.checks.add(new AutoClickCheck());
        CheckRegistry.checks.add(new AutoClickerCheck());
        CheckRegistry.checks.add(new PingSpoofCheck());
    }
}
