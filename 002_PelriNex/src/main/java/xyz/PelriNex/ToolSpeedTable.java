package xyz.PelriNex;

import org.bukkit.Material;

/**
 * The speed table of the held item that FastBreakCheck multiplies a block's hardness by. Written from its one
 * caller: no part of the source holds its values, so it has no entries and every item gives 0, for which
 * FastBreakCheck expects no breaking time (its own "not checked" value, as for the fragile blocks).
 */
public class ToolSpeedTable {
    public static double getSpeedMultiplier(Material item) {
        return 0.0D;
    }
}
