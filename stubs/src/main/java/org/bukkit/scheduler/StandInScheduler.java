// Stand-in for the Bukkit API (not served by Maven Central): the host's scheduler. The host calls tick()
// once per game tick: due sync tasks run on the caller's thread, due async tasks go to a worker pool.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.bukkit.plugin.Plugin;

public class StandInScheduler implements BukkitScheduler {
    private static final long ONCE = -1;
    private static final long NOT_ON_A_TICK = Long.MAX_VALUE;

    private final AtomicInteger nextTaskId = new AtomicInteger(1);
    private final AtomicLong currentTick = new AtomicLong();
    /** Tasks waiting for their tick or repeating; a one-shot task leaves when it starts. */
    private final Map<Integer, ScheduledTask> tasks = new ConcurrentHashMap<>();
    private final ExecutorService workers;
    private final Object asyncLock = new Object();
    private int asyncActive;

    private final class ScheduledTask implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable body;
        private final boolean sync;
        private final long period;
        private final AtomicBoolean running = new AtomicBoolean();
        private volatile long nextRun;
        private volatile boolean cancelled;

        private ScheduledTask(Plugin owner, Runnable body, boolean sync, long nextRun, long period) {
            this.id = nextTaskId.getAndIncrement();
            this.owner = owner;
            this.body = body;
            this.sync = sync;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
            tasks.remove(id);
        }
    }

    public StandInScheduler() {
        AtomicInteger threadNumber = new AtomicInteger();
        workers = Executors.newCachedThreadPool(work -> {
            Thread thread = new Thread(work, "Stand-in scheduler worker " + threadNumber.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    private ScheduledTask schedule(Plugin plugin, Runnable body, boolean sync, long firstTick, long period) {
        if (plugin == null || body == null) {
            throw new IllegalArgumentException("A task needs a plugin and a body");
        }
        ScheduledTask task = new ScheduledTask(plugin, body, sync, firstTick, period);
        tasks.put(task.id, task);
        return task;
    }

    private long tickAfter(long delay) {
        return currentTick.get() + Math.max(0, delay);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, tickAfter(0), ONCE);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, true, tickAfter(delay), ONCE);
    }

    /** A period below one tick counts as one tick. */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, true, tickAfter(delay), Math.max(1, period));
    }

    /** Starts the task on the worker pool at once, without waiting for a tick. */
    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        ScheduledTask scheduled = schedule(plugin, task, false, NOT_ON_A_TICK, ONCE);
        startAsync(scheduled);
        return scheduled;
    }

    /** A period below one tick counts as one tick. */
    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, false, tickAfter(delay), Math.max(1, period));
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        for (ScheduledTask task : tasks.values()) {
            if (task.owner == plugin) {
                task.cancel();
            }
        }
    }

    /**
     * Host side: advances the tick counter by one, runs the due sync tasks on this thread (in the order
     * they were scheduled) and hands the due async tasks to the worker pool.
     */
    public void tick() {
        long now = currentTick.incrementAndGet();
        List<ScheduledTask> due = tasks.values().stream()
                .filter(task -> task.nextRun <= now)
                .sorted(Comparator.comparingInt(ScheduledTask::getTaskId))
                .toList();
        for (ScheduledTask task : due) {
            if (task.cancelled) {
                continue;
            }
            if (task.period == ONCE) {
                tasks.remove(task.id);
            } else {
                task.nextRun = now + task.period;
            }
            if (task.sync) {
                runReported(task);
            } else {
                startAsync(task);
            }
        }
    }

    /** Host side: the number of ticks run so far. */
    public long getCurrentTick() {
        return currentTick.get();
    }

    /** Host side: blocks until no async task is running or queued. */
    public void awaitAsync() {
        synchronized (asyncLock) {
            while (asyncActive > 0) {
                try {
                    asyncLock.wait();
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Host side: cancels every task and stops the worker pool once the running tasks end. */
    public void shutdown() {
        for (ScheduledTask task : tasks.values()) {
            task.cancel();
        }
        workers.shutdown();
    }

    /** A repeating async task whose previous run has not ended yet skips this run. */
    private void startAsync(ScheduledTask task) {
        if (!task.running.compareAndSet(false, true)) {
            return;
        }
        synchronized (asyncLock) {
            asyncActive++;
        }
        try {
            workers.execute(() -> {
                try {
                    if (task.nextRun == NOT_ON_A_TICK) {
                        tasks.remove(task.id);
                    }
                    if (!task.cancelled) {
                        runReported(task);
                    }
                } finally {
                    task.running.set(false);
                    asyncDone();
                }
            });
        } catch (RejectedExecutionException stopped) {
            task.running.set(false);
            asyncDone();
        }
    }

    private void asyncDone() {
        synchronized (asyncLock) {
            asyncActive--;
            asyncLock.notifyAll();
        }
    }

    private static void runReported(ScheduledTask task) {
        try {
            task.body.run();
        } catch (Throwable error) {
            System.err.println("Task #" + task.id + " for " + task.owner.getName() + " generated an exception");
            error.printStackTrace();
        }
    }
}
