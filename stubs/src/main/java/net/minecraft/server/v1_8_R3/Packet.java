// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a packet sent to a player.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
