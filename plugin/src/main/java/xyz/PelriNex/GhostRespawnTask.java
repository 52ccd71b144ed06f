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
    public final FakePlayerListener manager;
    
    public GhostRespawnTask(FakePlayerListener manager) {
        this.manager = manager;
    }

    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            if (FakePlayerListener.getFakePlayers(this.manager).containsKey(uuid)) {
                EntityPlayer ghost = (EntityPlayer) FakePlayerListener.getFakePlayers(this.manager).get(uuid);
                PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
                connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{ghost}));
                connection.sendPacket(new PacketPlayOutEntityDestroy(new int[]{ghost.getId()}));
                FakePlayerListener.getFakePlayers(this.manager).remove(uuid);
                FakePlayerListener.getFakeFlags(this.manager).remove(uuid);
                MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
                WorldServer nmsWorld = ((CraftWorld) player.getWorld()).getHandle();
                GameProfile ghostProfile = new GameProfile(UUID.randomUUID(), UUID.randomUUID().toString().substring(30));
                PlayerInteractManager interactManager = new PlayerInteractManager(nmsWorld);
                EntityPlayer newGhost = new EntityPlayer(server, nmsWorld, ghostProfile, interactManager);
                newGhost.setLocation(player.getLocation().getX(), player.getLocation().getY() + 8.0D, player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                if (CheckSettings2.isInvisible(FakePlayerListener.getConfig(this.manager))) {
                    newGhost.setInvisible(true);
                }
                PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
                playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{newGhost}));
                playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(newGhost));
                if (!CheckSettings2.isShownInTab(FakePlayerListener.getConfig(this.manager))) {
                    playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{newGhost}));
                }
                if (!CheckSettings2.isInvisible(FakePlayerListener.getConfig(this.manager))) {
                    FakePlayerListener.applyRandomArmor(this.manager, newGhost, playerConnection);
                }
                FakePlayerListener.getFakePlayers(this.manager).put(uuid, newGhost);
                FakePlayerListener.getFakeFlags(this.manager).put(uuid, Boolean.valueOf(false));
            }
        }
    }
}
