package xyz.PelriNex;

import org.bukkit.Material;

/**
 * The dig-time factor of the held item that FastBreakCheck multiplies a block's hardness by: the game's seconds per
 * point of hardness for a block the item suits, 1.5 divided by its digging speed (the hand 1; wooden tools 2, stone
 * 4, iron 6, diamond 8, golden 12; swords and shears 15, their speed on cobweb). Each item at its fastest, so a
 * break at the game's pace never takes less time than the check expects.
 */
public class ToolSpeedTable {
    public static double getSpeedMultiplier(Material item) {
        switch (item) {
            case WOOD_PICKAXE: case WOOD_AXE: case WOOD_SPADE: return 1.5D / 2.0D;
            case STONE_PICKAXE: case STONE_AXE: case STONE_SPADE: return 1.5D / 4.0D;
            case IRON_PICKAXE: case IRON_AXE: case IRON_SPADE: return 1.5D / 6.0D;
            case DIAMOND_PICKAXE: case DIAMOND_AXE: case DIAMOND_SPADE: return 1.5D / 8.0D;
            case GOLD_PICKAXE: case GOLD_AXE: case GOLD_SPADE: return 1.5D / 12.0D;
            case WOOD_SWORD: case STONE_SWORD: case IRON_SWORD: case GOLD_SWORD: case DIAMOND_SWORD: case SHEARS: return 1.5D / 15.0D;
            default: return 1.5D;
        }
    }
}
