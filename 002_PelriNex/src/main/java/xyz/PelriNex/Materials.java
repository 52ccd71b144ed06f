package xyz.PelriNex;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** The materials the code names by their use, each kept as the server's material name and looked up when used. */
public enum Materials {
    AIR("AIR"),
    WATER("WATER"),
    LAVA("LAVA"),
    LADDER("LADDER"),
    CHEST("CHEST"),
    TRAPPED_CHEST("TRAPPED_CHEST"),
    ENDER_CHEST("ENDER_CHEST"),
    SADDLE("SADDLE"),
    CARROT_STICK("CARROT_STICK"),
    /** Blocks the checks leave alone when a player is in or over them. */
    EXEMPT_BLOCK("WATER"),
    /** What blocks taken back from a player are set to. */
    RESET_MATERIAL("AIR"),
    /** What a hidden container is shown as: ender chests have their own cover. */
    DEFAULT_COVER("AIR"),
    SPECIAL_COVER("REDSTONE_TORCH_ON"),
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
