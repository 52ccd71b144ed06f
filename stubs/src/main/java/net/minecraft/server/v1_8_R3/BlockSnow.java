// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a snow cover of 1 to 8 layers
// (data byte 0-7); its collision box is one layer lower than its top.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;

public class BlockSnow extends Block {
    public static final BlockStateInteger LAYERS = new BlockStateInteger("layers", 1, 8);

    protected BlockSnow(Material material) {
        super(material);
    }

    @Override
    protected AxisAlignedBB collisionBox(BlockPosition position, int data) {
        int layers = layers(data);
        return box(position, 0.0, (layers - 1) / 8.0);
    }

    @Override
    protected Object readProperty(IBlockState<?> property, int data) {
        if (property == LAYERS) {
            return layers(data);
        }
        return super.readProperty(property, data);
    }

    private static int layers(int data) {
        return (data & 7) + 1;
    }
}
