package xyz.PelriNex;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** The materials the code names by their use, each kept as the server's material name and looked up when used. */
public enum Materials {
    AIR("AIR"),
    WATER("WATER"),
    LADDER("LADDER"),
    SADDLE("SADDLE"),
    CARROT_STICK("CARROT_STICK"),
    /** Blocks the checks leave alone when a player is in or over them. */
    EXEMPT_BLOCK("WATER"),
    /** What blocks taken back from a player are set to. */
    RESET_MATERIAL("AIR"),
    MAIN_MENU_LEFT_ICON("DIAMOND_SWORD"),
    MAIN_MENU_LEFT_CENTER_ICON("FEATHER"),
    MAIN_MENU_CENTER_ICON("BOOK"),
    MAIN_MENU_RIGHT_CENTER_ICON("COMPASS"),
    MAIN_MENU_RIGHT_ICON("PAPER"),
    BACK_BUTTON("ARROW"),
    ENABLED_ICON("EMERALD"),
    DISABLED_ICON("REDSTONE");

    private final String materialName;

    Materials(String materialName) {
        this.materialName = materialName;
    }

    public Material toMaterial() {
        return Material.valueOf(materialName);
    }

    public ItemStack toItemStack() {
        return new ItemStack(toMaterial());
    }
}
