package xyz.PelriNex;

import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityTeleport;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TeleportSyncTask
        extends BukkitRunnable {
    public final TeleportManager manager;

    public TeleportSyncTask(TeleportManager manager) {
        this.manager = manager;
    }

    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission(PermissionKeys.decode(""))) {
                continue;
            }
            if (player.isDead()) {
                continue;
            }
            if (CheckConfig.isIgnored(TeleportManager.getCheckConfig(this.manager), player)) {
                continue;
            }
            if (PlayerChecks.getTps() < CheckConfig.getMinTps(TeleportManager.getCheckConfig(this.manager))) {
                continue;
            }
            if (PlayerChecks.getPing(player) > CheckConfig.getMaxPing(TeleportManager.getCheckConfig(this.manager))) {
                continue;
            }
            UUID uuid = player.getUniqueId();
            if (!PelriNex.hasPlayerData(uuid)) {
                continue;
            }
            PlayerData data = PelriNex.getPlayerData(uuid);
            if (!data.getDetector().isActive()) {
                continue;
            }
            if (data.isExempt()) {
                continue;
            }
            if (CheckConfig.getLastLocations(TeleportManager.getCheckConfig(this.manager)).containsKey(uuid)) {
                if (CheckConfig.getLastLocations(TeleportManager.getCheckConfig(this.manager)).get(uuid).equals(player.getLocation())) {
                    EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
                    entityPlayer.setLocation(player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                    ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport(entityPlayer));
                }
            }
            CheckConfig.getLastLocations(TeleportManager.getCheckConfig(this.manager)).put(uuid, player.getLocation());
        }
    }
}
