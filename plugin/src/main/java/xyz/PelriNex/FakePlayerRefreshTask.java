package xyz.PelriNex;

/**
 * One of FakePlayerListener's timed tasks (every 40 ticks). Its code is in neither part and nothing tells what it
 * did, so it does nothing.
 */
public class FakePlayerRefreshTask implements Runnable {
    public final FakePlayerListener owner;

    public FakePlayerRefreshTask(FakePlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
