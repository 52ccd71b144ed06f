// Stand-in for the game server's internals, version v1_8_R2: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R2;

public class EntityPlayer extends net.minecraft.server.v1_8_R2.EntityHuman {
    public EntityPlayer(net.minecraft.server.v1_8_R2.MinecraftServer p0, net.minecraft.server.v1_8_R2.WorldServer p1, com.mojang.authlib.GameProfile p2, net.minecraft.server.v1_8_R2.PlayerInteractManager p3) { }
    public int ping;
    public net.minecraft.server.v1_8_R2.PlayerConnection playerConnection;
    protected EntityPlayer() { }
}
