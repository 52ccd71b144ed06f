package xyz.PelriNex;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.util.Vector;

/** The velocities the server sent a player (PlayerData.getVelocityData(), filled by PositionPacketListener on ENTITY_VELOCITY). */
public class VelocityData {
    private Vector velocity;
    private Vector lastVelocity;
    private List history = new ArrayList();

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public void setLastVelocity(Vector lastVelocity) {
        this.lastVelocity = lastVelocity;
    }

    // Each entry: the square of (horizontal speed + 0.018) of a velocity, and when it was sent.
    public List getHistory() {
        return this.history;
    }

    public void setHistory(List history) {
        this.history = history;
    }
}
