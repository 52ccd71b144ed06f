/*
 * Returns a float for a Bukkit block by turning its coordinates and world into the server's
 * internal position, world and block state, then passing all three to the internal block's b
 * method. It implements BlockHardnessSource, and is built through a public two-argument
 * constructor that forwards only the WorldBlockAccess to a private one.
 */
package xyz.PelriNex;

import net.minecraft.server.v1_10_R1.BlockPosition;
import net.minecraft.server.v1_10_R1.IBlockData;
import net.minecraft.server.v1_10_R1.WorldServer;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;

public class BlockHardnessProvider implements BlockHardnessSource
{
  public final WorldBlockAccess access;
  
  /**
   * The second argument is ignored; only the access object reaches the private constructor.
   */
  public BlockHardnessProvider(WorldBlockAccess paramWorldBlockAccess, BlockHardnessProvider unused)
  {
    this(paramWorldBlockAccess);
  }
  
  private BlockHardnessProvider(WorldBlockAccess paramWorldBlockAccess)
  {
    this.access = paramWorldBlockAccess;
  }
  
  @Override
  public float getHardness(Block paramBlock)
  {
    BlockPosition localBlockPosition = new BlockPosition(paramBlock.getX(), paramBlock.getY(), paramBlock.getZ());
    // The cast requires the block's world to be a CraftBukkit world, or a ClassCastException is
    // thrown.
    WorldServer localWorldServer = ((CraftWorld)paramBlock.getWorld()).getHandle();
    // The block state is read fresh from the world on each call, so the result follows the block
    // as it is now, not as it was when the Block object was made.
    IBlockData localIBlockData = localWorldServer.getType(localBlockPosition);
    return localIBlockData.getBlock().b(localIBlockData, localWorldServer, localBlockPosition);
  }
}
