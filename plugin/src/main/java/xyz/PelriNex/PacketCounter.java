package xyz.PelriNex;

/** The number of each kind of packet a player sent since the last reset (TaskScheduler resets them every two ticks). */
public class PacketCounter {
    private int flying;
    private int position;
    private int look;
    private int swing;
    private int useEntity;
    private int blockPlace;
    private int blockDig;
    private int keepAlive;
    private int transaction;

    public void resetFlying() {
        this.flying = 0;
    }

    public void resetPosition() {
        this.position = 0;
    }

    public void resetLook() {
        this.look = 0;
    }

    public void resetSwing() {
        this.swing = 0;
    }

    public void resetUseEntity() {
        this.useEntity = 0;
    }

    public void resetBlockPlace() {
        this.blockPlace = 0;
    }

    public void resetBlockDig() {
        this.blockDig = 0;
    }

    public void resetKeepAlive() {
        this.keepAlive = 0;
    }

    public void resetTransaction() {
        this.transaction = 0;
    }
}
