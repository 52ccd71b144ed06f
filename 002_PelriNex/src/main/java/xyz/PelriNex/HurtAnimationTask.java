/*
 * Works through every online player and uses the shared HurtAnimationState maps to pick who gets
 * the animation. A player is handled only if they have both a fake entity and a recorded last-hit
 * time, and the hit is younger than the configured delay. Such a player is sent an entity-status
 * packet for their own fake entity.
 */
package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityStatus;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class HurtAnimationTask implements Runnable
{
    public final HurtAnimationState state;
    
    // Sends the hurt status of the player's fake entity while its last hit is still recent.
    @Override
    public void run() {
        for (final Player player : Bukkit.getOnlinePlayers()) {
            final UUID uuid = player.getUniqueId();
            if (!HurtAnimationState.getFakePlayers(this.state).containsKey(uuid)) {
                continue;
            }
            if (!HurtAnimationState.getLastHitTimes(this.state).containsKey(uuid)) {
                continue;
            }
            // Elapsed milliseconds since the last hit; once this reaches the delay the player is
            // skipped. For example, a hit 300 ms ago with a 500 ms delay still sends, while one
            // 600 ms ago does not.
            if (System.currentTimeMillis() - (Long) HurtAnimationState.getLastHitTimes(this.state).get(uuid) >= CheatConfig.getDelay(HurtAnimationState.getHurtSettings(this.state))) {
                continue;
            }
            // Only this player's own connection receives the packet, so this task shows the fake
            // entity's status to no one else.
            final EntityPlayer fake = (EntityPlayer) HurtAnimationState.getFakePlayers(this.state).get(uuid);
            ((CraftPlayer)player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityStatus(fake, Byte.valueOf(String.valueOf(2))));
        }
    }
    
    public HurtAnimationTask(final HurtAnimationState state) {
        this.state = state;
    }
}
