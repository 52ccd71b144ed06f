package xyz.PelriNex;

/**
 * Per-player record beside the movement (the 001 part calls it PlayerActions): the start and count
 * of the current timing window, and whether the player's inventory is open (set by the inventory
 * listeners, read as isActive by the inventory checks).
 */
public class MovementData {
    private long lastTime;
    private int count;
    private boolean inventoryOpen;

    public MovementData(PlayerData data) {
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInventoryOpen(boolean open) {
        this.inventoryOpen = open;
    }

    public boolean isActive() {
        return this.inventoryOpen;
    }

    public void setActive(boolean open) {
        this.inventoryOpen = open;
    }
}
