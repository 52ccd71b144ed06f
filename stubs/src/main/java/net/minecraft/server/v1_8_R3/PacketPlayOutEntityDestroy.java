// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): entities are taken from the client's view.
package net.minecraft.server.v1_8_R3;

import java.util.Arrays;

public class PacketPlayOutEntityDestroy implements Packet {
    public final int[] entityIds;

    public PacketPlayOutEntityDestroy(int... entityIds) {
        this.entityIds = entityIds.clone();
    }

    @Override
    public String toString() {
        return "PacketPlayOutEntityDestroy{entityIds=" + Arrays.toString(entityIds) + "}";
    }
}
