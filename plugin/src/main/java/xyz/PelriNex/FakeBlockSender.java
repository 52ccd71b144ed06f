package xyz.PelriNex;

import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedBlockData;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class FakeBlockSender extends ChestWatcher
{
  public final TracerCheat owner;

  public FakeBlockSender(TracerCheat owner)
  {
    super(owner);
    this.owner = owner;
  }

  @Override
  public void sendFakeBlock(Player player, Location loc, Material mat, byte data)
  {
    BlockChangePacket updatePacket = new BlockChangePacket();
    // Location coordinates are floored to whole blocks.
    updatePacket.setBlockPosition(new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()));
    updatePacket.setBlockData(WrappedBlockData.createData(mat, data));
    updatePacket.sendPacket(player);
  }
}
