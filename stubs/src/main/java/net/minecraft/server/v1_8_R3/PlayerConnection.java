// Stand-in for the game server's internals, version v1_8_R3 (the running version's stand-in): a player's connection; every packet sent is recorded.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
    public final EntityPlayer player;
    private final List<Packet> sentPackets = new ArrayList<>();

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        synchronized (sentPackets) {
            sentPackets.add(packet);
        }
    }

    /** Host: the packets sent on this connection so far, oldest first (a copy). */
    public List<Packet> getSentPackets() {
        synchronized (sentPackets) {
            return new ArrayList<>(sentPackets);
        }
    }
}
