package xyz.PelriNex;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R2.PlayerConnection;
import net.minecraft.server.v1_9_R2.PlayerInteractManager;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class GhostRespawnTask implements Runnable {
    public final GhostManager manager;
    
    public GhostRespawnTask(GhostManager manager) {
        this.manager = manager;
    }

    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            if (GhostManager.getGhosts(this.manager).containsKey(uuid)) {
                EntityPlayer ghost = (EntityPlayer) GhostManager.getGhosts(this.manager).get(uuid);
                PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
                connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ghost}));
                connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{ghost.getId()}));
                GhostManager.getGhosts(this.manager).remove(uuid);
                GhostManager.getRespawnFlags(this.manager).remove(uuid);
                MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
                WorldServer nmsWorld = ((CraftWorld) player.getWorld()).getHandle();
                GameProfile ghostProfile = new GameProfile(UUID.randomUUID(), UUID.randomUUID().toString().substring(30));
                PlayerInteractManager interactManager = new PlayerInteractManager(nmsWorld);
                EntityPlayer newGhost = new EntityPlayer(server, nmsWorld, ghostProfile, interactManager);
                newGhost.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8.0D, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                if (CheatConfig.isInvisible(GhostManager.getCheatConfig(this.manager))) {
                    newGhost.setInvisible(true);
                }
                PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
                playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{newGhost}));
                playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(newGhost));
                if (!CheatConfig.isShownInTab(GhostManager.getCheatConfig(this.manager))) {
                    playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{newGhost}));
                }
                if (!CheatConfig.isInvisible(GhostManager.getCheatConfig(this.manager))) {
                    GhostManager.spawnGhost(this.manager, newGhost, playerConnection);
                }
                GhostManager.getGhosts(this.manager).put(uuid, newGhost);
                GhostManager.getRespawnFlags(this.manager).put(uuid, Boolean.valueOf(false));
            }
        }
    }
}
