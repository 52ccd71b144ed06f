package xyz.PelriNex;

/**
 * One of FakePlayerData's timed tasks (every 40 ticks). Its code is in neither part and nothing tells what it did,
 * so it does nothing.
 */
public class ConfigTaskE implements Runnable {
    public final FakePlayerData owner;

    public ConfigTaskE(FakePlayerData owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
