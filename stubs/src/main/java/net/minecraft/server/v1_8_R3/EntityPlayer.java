// Stand-in for the game server's internals, version v1_8_R3: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class EntityPlayer extends net.minecraft.server.v1_8_R3.EntityHuman {
    public EntityPlayer(net.minecraft.server.v1_8_R3.MinecraftServer p0, net.minecraft.server.v1_8_R3.WorldServer p1, com.mojang.authlib.GameProfile p2, net.minecraft.server.v1_8_R3.PlayerInteractManager p3) { }
    public int ping;
    public net.minecraft.server.v1_8_R3.PlayerConnection playerConnection;
    protected EntityPlayer() { }
}
