// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a block kind, one per block Material,
// with its hardness and collision box.
package net.minecraft.server.v1_8_R3;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Block {
    private static final Map<Material, Block> BY_MATERIAL = new EnumMap<>(Material.class);

    private final Material material;
    private final float hardness;

    protected Block(Material material) {
        this.material = material;
        this.hardness = hardnessOf(material);
    }

    /** The block kind of a block Material (null for item-only materials). */
    public static synchronized Block byMaterial(Material material) {
        if (!material.isBlock()) {
            return null;
        }
        return BY_MATERIAL.computeIfAbsent(material, type -> switch (type) {
            case SNOW -> new BlockSnow(type);
            case CARPET -> new BlockCarpet(type);
            default -> new Block(type);
        });
    }

    /** The block an item places: its own block for block materials, air for the others. */
    public static Block asBlock(Item item) {
        Block block = item == null ? null : byMaterial(item.getMaterial());
        return block == null ? byMaterial(Material.AIR) : block;
    }

    /** The id of the block kind; the same number as its Material's getId(). */
    public static int getId(Block block) {
        return block.material.getId();
    }

    /** Hardness: how long the block takes to break. */
    public float g(World world, BlockPosition position) {
        return hardness;
    }

    /** Adds the block's collision box at the position to the list when it meets the mask. */
    public void a(World world, BlockPosition position, IBlockData data, AxisAlignedBB mask, List<AxisAlignedBB> boxes, Entity entity) {
        int dataValue = data instanceof BlockData stored ? stored.getData() : 0;
        AxisAlignedBB box = collisionBox(position, dataValue);
        if (box != null && mask.intersects(box)) {
            boxes.add(box);
        }
    }

    /** The collision box at the position, null when the block has none. */
    protected AxisAlignedBB collisionBox(BlockPosition position, int data) {
        if (!material.isSolid()) {
            return null;
        }
        double height = 1.0;
        double bottom = 0.0;
        if (material == Material.STEP) {
            // a slab fills the lower half, or the upper half when the top bit of its data is set
            height = 0.5;
            bottom = (data & 8) != 0 ? 0.5 : 0.0;
        }
        return box(position, bottom, bottom + height);
    }

    protected static AxisAlignedBB box(BlockPosition position, double bottom, double top) {
        int x = position.getX();
        int y = position.getY();
        int z = position.getZ();
        return new AxisAlignedBB(x, y + bottom, z, x + 1, y + top, z + 1);
    }

    /** The value of a property of this block from its data byte; this block has none. */
    protected Object readProperty(IBlockState<?> property, int data) {
        throw new IllegalArgumentException("block " + material + " has no property " + property.getName());
    }

    private static float hardnessOf(Material material) {
        return switch (material) {
            case WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA -> 100.0f;
            case STONE -> 1.5f;
            case DIRT, ICE -> 0.5f;
            case GRASS -> 0.6f;
            case GLASS -> 0.3f;
            case LEAVES -> 0.2f;
            case WOOL -> 0.8f;
            default -> material.isSolid() ? 1.0f : 0.0f;
        };
    }

    @Override
    public String toString() {
        return "Block{" + material + "}";
    }
}
