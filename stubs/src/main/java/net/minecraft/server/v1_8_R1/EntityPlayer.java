// Stand-in for the game server's internals, version v1_8_R1: compile surface only (the stand-in server runs as v1_8_R3).
package net.minecraft.server.v1_8_R1;

public class EntityPlayer extends net.minecraft.server.v1_8_R1.EntityHuman {
    public EntityPlayer(net.minecraft.server.v1_8_R1.MinecraftServer p0, net.minecraft.server.v1_8_R1.WorldServer p1, com.mojang.authlib.GameProfile p2, net.minecraft.server.v1_8_R1.PlayerInteractManager p3) { }
    public net.minecraft.server.v1_8_R1.PlayerConnection playerConnection;
    public int ping;
    protected EntityPlayer() { }
}
