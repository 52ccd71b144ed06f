/*
 * On each run, walks the online players and handles only those whose UUID has an entry in the
 * shared PlayerCache's player map. For each such player it writes a fresh ping into the cached
 * EntityPlayer and sends the player a latency update. It then sends a look packet carrying the
 * player's own rotation under that entity's id. A status packet follows only while the player's
 * cached timestamp is younger than the cache's timeout. All state lives in the PlayerCache, so the
 * task can run repeatedly without setup.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.server.v1_8_R2.EntityPlayer;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntity;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityStatus;
import net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R2.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PingUpdateTask2 implements Runnable
{
    public final PlayerCache cache;
    
    @Override
    public void run() {
    	
        for (Iterator iterator = Bukkit.getOnlinePlayers().iterator(); iterator.hasNext();)
        {
            Player player = (Player)iterator.next();
            UUID id = player.getUniqueId();
            if (PlayerCache.getPlayerMap(this.cache).containsKey(id)) 
            {
                PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
                EntityPlayer ep = (EntityPlayer)PlayerCache.getPlayerMap(this.cache).get(id);
                // The ping is stored on the cached entity before the info packet is built, so
                // UPDATE_LATENCY carries the new value.
                ep.ping = PingSource.instance().getPing();
                connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, new EntityPlayer[] { ep }));
                // Converts degrees to the protocol's 256-step angle: 90 degrees gives 64, and 270
                // gives 192, which the byte cast wraps to -64 with the same bits.
                byte yaw = (byte)(player.getLocation().getYaw() * 256.0F / 360.0F);
                byte pitch = (byte)(player.getLocation().getPitch() * 256.0F / 360.0F);
                connection.sendPacket(new PacketPlayOutEntity.PacketPlayOutEntityLook(ep.getId(), yaw, pitch, true));
                boolean b;
                // The flag is true only when a timestamp exists and less than the timeout has
                // elapsed; a player with no timestamp never gets the status packet.
                if (PlayerCache.getTimestampMap(this.cache).containsKey(id))
                	b = System.currentTimeMillis() - ((Long)PlayerCache.getTimestampMap(this.cache).get(id)).longValue()
                			< PelriNexUtils.getTimeoutMillis(PlayerCache.getTimeout(this.cache));
                else b = false;
                if (!b) continue;
                connection.sendPacket(new PacketPlayOutEntityStatus(ep, Byte.valueOf("2").byteValue()));
            }
        }
    }
    
    public PingUpdateTask2(PlayerCache cache) {
        this.cache = cache;
    }
}
