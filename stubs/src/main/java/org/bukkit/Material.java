// Stand-in for the Bukkit API (not served by Maven Central): the materials the plug-in names, plus a few
// to build test worlds with. Ids are this stand-in's own (the ordinal); no outside table is copied.
package org.bukkit;

public enum Material {
    // kind: B = solid block, P = block without a full collision (plants, liquids, wires...), I = item only
    AIR(Kind.P),
    STONE(Kind.B),
    GRASS(Kind.B),
    DIRT(Kind.B),
    WATER(Kind.P),
    STATIONARY_WATER(Kind.P),
    LAVA(Kind.P),
    STATIONARY_LAVA(Kind.P),
    ICE(Kind.B),
    GLASS(Kind.B),
    FENCE(Kind.B),
    STEP(Kind.B),
    LADDER(Kind.P),
    VINE(Kind.P),
    CARPET(Kind.P),
    WOODEN_DOOR(Kind.B),
    TRAP_DOOR(Kind.B),
    FENCE_GATE(Kind.B),
    BROWN_MUSHROOM(Kind.P),
    CARROT(Kind.P),
    CHEST(Kind.B),
    CROPS(Kind.P),
    DIODE_BLOCK_OFF(Kind.P),
    DIODE_BLOCK_ON(Kind.P),
    ENDER_CHEST(Kind.B),
    FLOWER_POT(Kind.P),
    LEAVES(Kind.B),
    LONG_GRASS(Kind.P),
    POTATO(Kind.P),
    REDSTONE_TORCH_OFF(Kind.P),
    REDSTONE_TORCH_ON(Kind.P),
    REDSTONE_WIRE(Kind.P),
    RED_MUSHROOM(Kind.P),
    RED_ROSE(Kind.P),
    SAPLING(Kind.P),
    SIGN_POST(Kind.P),
    SNOW(Kind.P),
    SUGAR_CANE_BLOCK(Kind.P),
    TNT(Kind.B),
    TORCH(Kind.P),
    TRAPPED_CHEST(Kind.B),
    TRIPWIRE(Kind.P),
    TRIPWIRE_HOOK(Kind.P),
    WEB(Kind.P),
    WOOL(Kind.B),
    YELLOW_FLOWER(Kind.P),
    CHAINMAIL_BOOTS(Kind.I),
    CHAINMAIL_CHESTPLATE(Kind.I),
    CHAINMAIL_HELMET(Kind.I),
    CHAINMAIL_LEGGINGS(Kind.I),
    DIAMOND_BOOTS(Kind.I),
    DIAMOND_CHESTPLATE(Kind.I),
    DIAMOND_HELMET(Kind.I),
    DIAMOND_LEGGINGS(Kind.I),
    DIAMOND_SWORD(Kind.I),
    DIODE(Kind.I),
    GOLD_BOOTS(Kind.I),
    GOLD_CHESTPLATE(Kind.I),
    GOLD_HELMET(Kind.I),
    GOLD_LEGGINGS(Kind.I),
    GOLD_SWORD(Kind.I),
    IRON_BOOTS(Kind.I),
    IRON_CHESTPLATE(Kind.I),
    IRON_HELMET(Kind.I),
    IRON_LEGGINGS(Kind.I),
    IRON_SWORD(Kind.I),
    LEATHER_BOOTS(Kind.I),
    LEATHER_CHESTPLATE(Kind.I),
    LEATHER_HELMET(Kind.I),
    LEATHER_LEGGINGS(Kind.I),
    PAINTING(Kind.I),
    REDSTONE(Kind.I),
    SHEARS(Kind.I),
    SIGN(Kind.I),
    STONE_SWORD(Kind.I),
    SUGAR_CANE(Kind.I),
    WHEAT(Kind.I),
    WOOD_SWORD(Kind.I),
    WOOD_PICKAXE(Kind.I),
    WOOD_AXE(Kind.I),
    WOOD_SPADE(Kind.I),
    STONE_PICKAXE(Kind.I),
    STONE_AXE(Kind.I),
    STONE_SPADE(Kind.I),
    IRON_PICKAXE(Kind.I),
    IRON_AXE(Kind.I),
    IRON_SPADE(Kind.I),
    GOLD_PICKAXE(Kind.I),
    GOLD_AXE(Kind.I),
    GOLD_SPADE(Kind.I),
    DIAMOND_PICKAXE(Kind.I),
    DIAMOND_AXE(Kind.I),
    DIAMOND_SPADE(Kind.I),
    SADDLE(Kind.I),
    CARROT_STICK(Kind.I),
    BOW(Kind.I),
    POTION(Kind.I),
    APPLE(Kind.I),
    COOKED_BEEF(Kind.I),
    FEATHER(Kind.I),
    BOOK(Kind.I),
    COMPASS(Kind.I),
    PAPER(Kind.I),
    ARROW(Kind.I),
    EMERALD(Kind.I);

    private enum Kind { B, P, I }

    private static final Material[] BY_ID = values();

    private final Kind kind;

    Material(Kind kind) {
        this.kind = kind;
    }

    /** True for materials that can be placed in a world. */
    public boolean isBlock() {
        return kind != Kind.I;
    }

    /** True for blocks that have a collision box (players cannot walk through them). */
    public boolean isSolid() {
        return kind == Kind.B;
    }

    /** This stand-in's id of the material: its position in this list. */
    public int getId() {
        return ordinal();
    }

    /** The material with this stand-in id, or null when there is none. */
    public static Material getMaterial(int id) {
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
    }
}
