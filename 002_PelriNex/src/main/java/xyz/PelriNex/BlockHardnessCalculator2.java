/*
 * Returns a float for a Bukkit block, computed from the server's internal world data rather than
 * from the Bukkit API. The public constructor only delegates to the private one and ignores its
 * second argument. The stored owner is not read by getHardness.
 */
package xyz.PelriNex;

import net.minecraft.server.v1_9_R2.BlockPosition;
import net.minecraft.server.v1_9_R2.IBlockData;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;

public class BlockHardnessCalculator2 implements BlockHardnessProvider {

    public final HardnessOwner owner;

    private BlockHardnessCalculator2(HardnessOwner owner) {
        this.owner = owner;
    }

    public BlockHardnessCalculator2(HardnessOwner owner, BlockHardnessCalculator2 ignored) {
        this(owner);
    }

    /**
     * Looks up the block state at the block's coordinates in the world's CraftBukkit handle, then
     * returns what b gives for that state, world and position. The cast requires the block's world
     * to be a CraftWorld.
     */
    @Override
    public float getHardness(Block block) {
            BlockPosition loc = new BlockPosition(block.getX(), block.getY(), block.getZ());
            WorldServer world = ((CraftWorld) block.getWorld()).getHandle();
            IBlockData data = world.getType(loc);
            return data.getBlock().b(data, world, loc);
    }

}
