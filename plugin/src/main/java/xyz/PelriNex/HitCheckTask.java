package xyz.PelriNex;

/**
 * One of KillauraDecoy's timed tasks (every 2 ticks). Its code is in neither part and nothing tells what it did,
 * so it does nothing.
 */
public class HitCheckTask implements Runnable {
    public final KillauraDecoy owner;

    public HitCheckTask(KillauraDecoy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
