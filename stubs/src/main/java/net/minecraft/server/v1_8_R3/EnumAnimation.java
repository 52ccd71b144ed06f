// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): how a held item is used (eaten, drunk, drawn, blocked with, or not at all).
package net.minecraft.server.v1_8_R3;

public enum EnumAnimation {
    NONE, EAT, DRINK, BLOCK, BOW
}
