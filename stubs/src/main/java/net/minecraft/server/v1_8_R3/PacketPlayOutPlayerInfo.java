// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): the client's player list changes.
package net.minecraft.server.v1_8_R3;

import java.util.List;

public class PacketPlayOutPlayerInfo implements Packet {
    public final EnumPlayerInfoAction action;
    public final List<EntityPlayer> players;

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        this.action = action;
        this.players = List.of(players);
    }

    @Override
    public String toString() {
        StringBuilder ids = new StringBuilder();
        for (EntityPlayer player : players) {
            ids.append(ids.length() == 0 ? "" : ",").append(player.getId());
        }
        return "PacketPlayOutPlayerInfo{action=" + action + ", entityIds=[" + ids + "]}";
    }

    public enum EnumPlayerInfoAction {
        ADD_PLAYER, UPDATE_LATENCY, REMOVE_PLAYER
    }
}
