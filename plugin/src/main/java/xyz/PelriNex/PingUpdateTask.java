/*
 * Runnable that, on each run, refreshes the fake player that KillauraDecoy keeps for each online
 * player. For every player with an entry, it sets the fake's ping from BlockUtil.fakePing, sends a
 * latency update, and sends a look packet copying the real player's yaw and pitch. It then sends
 * entity status 2 only when a last-hit time is recorded and less than the configured duration has
 * passed. When CheatCheck.bypassFlag is set, comparison stays 0 or 1 and so status 2 is never
 * sent.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntity;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PingUpdateTask implements Runnable
{
  public final KillauraDecoy state;
  
  public PingUpdateTask(KillauraDecoy decoy)
  {
    this.state = decoy;
  }
  
  @Override
  public void run()
  {
    boolean bool = CheatCheck.bypassFlag;
    Iterator localIterator = Bukkit.getOnlinePlayers().iterator();
    while (localIterator.hasNext())
    {
      Player localPlayer = (Player)localIterator.next();
      UUID localUUID = localPlayer.getUniqueId();
      if (!KillauraDecoy.getFakePlayers(this.state).containsKey(localUUID)) {
        continue;
      }
      
      PlayerConnection localPlayerConnection = ((CraftPlayer)localPlayer).getHandle().playerConnection;
      
      EntityPlayer localEntityPlayer = (EntityPlayer)KillauraDecoy.getFakePlayers(this.state).get(localUUID);
      localEntityPlayer.ping = BlockUtil.fakePing();
      
      localPlayerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, new EntityPlayer[] { localEntityPlayer }));
      
      // Degrees are scaled to the protocol's 256-step angle: yaw 90 gives 64, and yaw 270 gives
      // 192, which wraps to -64 as a byte.
      byte yaw = (byte)(int)(localPlayer.getLocation().getYaw() * 256.0F / 360.0F);
      byte pitch = (byte)(int)(localPlayer.getLocation().getPitch() * 256.0F / 360.0F);
      
      localPlayerConnection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(localEntityPlayer.getId(), yaw, pitch, true));
      
      // Starts as 1 when a hit time exists and 0 when none does; without bypass, 0 skips the rest
      // of this player's handling.
      int comparison = KillauraDecoy.getLastHitTimes(this.state).containsKey(localUUID) ? 1 : 0;
      if (!bool)
      {
        if (comparison == 0) {
          continue;
        }
        long elapsed = System.currentTimeMillis() - ((Long) KillauraDecoy.getLastHitTimes(this.state).get(localUUID)).longValue();
        long duration = CheckSettings2.getDuration(KillauraDecoy.getConfig(this.state));
        // Three-way compare of elapsed time against duration, for example a hit 300 ms ago with a
        // 500 ms duration gives -1.
        comparison = elapsed < duration ? -1 : (elapsed == duration ? 0 : 1);
      }
      // Entity status 2 is sent while the timeout has not yet elapsed.
      if (comparison < 0) {
        localPlayerConnection.sendPacket(new PacketPlayOutEntityStatus(localEntityPlayer, Byte.valueOf(String.valueOf(2))));
      }
    }
  }
}
