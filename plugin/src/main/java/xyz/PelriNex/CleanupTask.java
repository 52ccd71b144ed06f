package xyz.PelriNex;

/**
 * One of KillauraDecoy's timed tasks (every 40 ticks). Its code is in neither part and nothing tells what it did,
 * so it does nothing.
 */
public class CleanupTask implements Runnable {
    public final KillauraDecoy owner;

    public CleanupTask(KillauraDecoy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
