// Stand-in for CraftBukkit, version v1_8_R3 (the running version's stand-in): a 16 x 16 column of a CraftWorld.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.BlockState;

public class CraftChunk implements Chunk {
    private final CraftWorld world;
    private final int x;
    private final int z;

    public CraftChunk(CraftWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    /** Whether blocks of this type keep a block state of their own (containers, signs, pots). */
    static boolean keepsState(Material type) {
        return switch (type) {
            case CHEST, TRAPPED_CHEST, ENDER_CHEST, SIGN_POST, FLOWER_POT -> true;
            default -> false;
        };
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public BlockState[] getTileEntities() {
        return world.getTileEntities(x, z);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CraftChunk chunk && chunk.world == world && chunk.x == x && chunk.z == z;
    }

    @Override
    public int hashCode() {
        return (world.hashCode() * 31 + x) * 31 + z;
    }

    @Override
    public String toString() {
        return "CraftChunk{" + world.getName() + ", " + x + ", " + z + "}";
    }
}
