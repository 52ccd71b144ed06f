// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): an item kind, one per Material.
package net.minecraft.server.v1_8_R3;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;

public class Item {
    private static final Map<Material, Item> BY_MATERIAL = new EnumMap<>(Material.class);

    private final Material material;

    protected Item(Material material) {
        this.material = material;
    }

    public static synchronized Item byMaterial(Material material) {
        return BY_MATERIAL.computeIfAbsent(material, Item::new);
    }

    public Material getMaterial() {
        return material;
    }

    /** How a stack of this item is used. */
    public EnumAnimation e(ItemStack stack) {
        return switch (material) {
            case BOW -> EnumAnimation.BOW;
            case POTION -> EnumAnimation.DRINK;
            case APPLE, COOKED_BEEF -> EnumAnimation.EAT;
            case WOOD_SWORD, STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD -> EnumAnimation.BLOCK;
            default -> EnumAnimation.NONE;
        };
    }

    @Override
    public String toString() {
        return "Item{" + material + "}";
    }
}
