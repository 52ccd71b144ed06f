package xyz.PelriNex;

import net.minecraft.server.v1_9_R1.BlockPosition;
import net.minecraft.server.v1_9_R1.IBlockData;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;

/**
 * Reads hardness through the server's own world handle, so it depends on the v1_9_R1 classes.
 */
public class BlockHardnessCalculator
  implements BlockHardnessProvider
{
  public final PacketHolder owner;

  @Override
  public float getHardness(Block block)
  {
    BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());

    WorldServer handle = ((CraftWorld)block.getWorld()).getHandle();
    // Uses the live block state at that position, not the Bukkit block's material.
    IBlockData state = handle.getType(pos);
    // Hardness of the block state as the server computes it
    return state.getBlock().b(state, handle, pos);
  }

  // Accessor constructor; the second argument is not used.
  public BlockHardnessCalculator(PacketHolder owner, BlockHardnessCalculator marker)
  {
    this(owner);
  }

  private BlockHardnessCalculator(PacketHolder owner)
  {
    this.owner = owner;
  }
}
