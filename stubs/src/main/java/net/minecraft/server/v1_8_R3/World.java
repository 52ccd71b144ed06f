// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a world's blocks, read from its CraftWorld.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

public class World implements IBlockAccess {
    private final CraftWorld world;

    protected World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return world;
    }

    @Override
    public IBlockData getType(BlockPosition position) {
        org.bukkit.block.Block block = world.getBlockAt(position.getX(), position.getY(), position.getZ());
        Material type = block.getType();
        return new BlockData(Block.byMaterial(type), block.getData() & 0xFF);
    }
}
