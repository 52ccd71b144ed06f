package xyz.PelriNex;

import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedBlockData;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class FakeBlockSender extends ChestWatcher
{
  public final PacketSender owner;

  public FakeBlockSender(PacketSender owner)
  {
    super(owner);
    this.owner = owner;
  }

  @Override
  public void sendFakeBlock(Player player, Location loc, Material mat, byte data)
  {
    BlockUpdatePacket updatePacket = new BlockUpdatePacket();
    // Location coordinates are floored to whole blocks.
    updatePacket.setPosition(new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()));
    updatePacket.setBlockData(WrappedBlockData.createData(mat, data));
    updatePacket.sendPacket(player);
  }
}
