package xyz.PelriNex;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;

/** The items a fake player is shown with (a random one per slot), and the version handler. */
public final class MaterialGroups {
    public static final Random random = new Random();

    public static final List<Material> handMaterials = Arrays.asList(
            Material.WOOD_SWORD, Material.STONE_SWORD, Material.IRON_SWORD, Material.GOLD_SWORD, Material.DIAMOND_SWORD);
    public static final List<Material> bootsMaterials = Arrays.asList(
            Material.LEATHER_BOOTS, Material.IRON_BOOTS, Material.CHAINMAIL_BOOTS, Material.GOLD_BOOTS, Material.DIAMOND_BOOTS);
    public static final List<Material> leggingsMaterials = Arrays.asList(
            Material.LEATHER_LEGGINGS, Material.IRON_LEGGINGS, Material.CHAINMAIL_LEGGINGS, Material.GOLD_LEGGINGS, Material.DIAMOND_LEGGINGS);
    public static final List<Material> chestplateMaterials = Arrays.asList(
            Material.LEATHER_CHESTPLATE, Material.IRON_CHESTPLATE, Material.CHAINMAIL_CHESTPLATE, Material.GOLD_CHESTPLATE, Material.DIAMOND_CHESTPLATE);
    public static final List<Material> helmetMaterials = Arrays.asList(
            Material.LEATHER_HELMET, Material.IRON_HELMET, Material.CHAINMAIL_HELMET, Material.GOLD_HELMET, Material.DIAMOND_HELMET);

    private MaterialGroups() { }

    public static BlockActionHandler getHandler() {
        return BlockUtil.getHandler();
    }
}
