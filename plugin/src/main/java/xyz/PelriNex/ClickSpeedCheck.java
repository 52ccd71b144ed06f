/*
 * Flags players whose movement events arrive too fast, using three measures that handle runs in
 * turn: the average of 30 distinct nanosecond gaps checked against a ping-adjusted rate limit, the
 * average gap per counted movement over windows of at least six seconds, and millisecond gaps
 * between handled events that a timer task averages about once per second against a minimum. reset
 * loads baseLimit and minInterval from settings, and both stay 0.0 until it runs. All per-player
 * state lives in maps keyed by UUID.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class ClickSpeedCheck extends CheatCheck implements TimerHandler {
    /**
     * Last System.nanoTime reading per player; a player seen for the first time is seeded with
     * 50000000L, so their first gap is measured from that constant.
     */
    private Map lastTimes = new HashMap();
    private double baseLimit;
    private Map sampleTimes;
    private Map violationCounts;
    /**
     * A Set per player, so equal intervals collapse into one entry and a player needs 30 distinct
     * gaps before an average is taken.
     */
    private Map intervalSets = new HashMap();
    private double minInterval;
    public static boolean tamperFlag;
    private Map lastSeen;
    public final MorePacketsCheck handler;

    /**
     * lastTimes and intervalSets are created at their declarations; this builds the other maps and
     * starts the repeating task that consumes sampleTimes.
     */
    private ClickSpeedCheck(final MorePacketsCheck handler) {
        super();
        this.handler = handler;
        this.violationCounts = new HashMap();
        this.lastSeen = new HashMap();
        this.sampleTimes = new HashMap();
        final BukkitScheduler scheduler = Bukkit.getScheduler();
        final PelriNex plugin = PelriNex.getInstance();
        // Flags players whose average sample interval is below the configured minimum, then clears their samples
        final Runnable runnable = () -> {
            final Iterator iterator = Bukkit.getOnlinePlayers().iterator();
            while (iterator.hasNext()) {
                final Player player = (Player) iterator.next();
                // Players skipped by these checks keep their collected samples, because the
                // removal at the end of the loop body is never reached for them.
                if (player.hasPermission(StringDecryptor.decode("", -814985900))) {
                    continue;
                }
                if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 1545188239))) {
                    continue;
                }
                if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 356399055))) {
                    continue;
                }
                final UUID uniqueId = player.getUniqueId();
                if (!SessionRegistry.isActive(uniqueId)) {
                    continue;
                }
                final PlayerData playerData = SessionRegistry.getSession(uniqueId);
                if (!this.sampleTimes.containsKey(uniqueId)) {
                    continue;
                }
                // Each stored array holds at least one element, since recordSample creates it with
                // one, so average never divides by zero here.
                final long average = this.average((Long[]) this.sampleTimes.get(uniqueId));
                if (average < this.minInterval) {
                    this.handler.handleViolation(this.handler.getType(), player, uniqueId, 3L, new StringBuilder().insert(0, StringDecryptor.decode("", -1872477711)).append(average).toString(), StringDecryptor.decode("", 1220321644), null, new CheckFlag[] { CheckFlag.SPEED }, playerData);
                }
                this.lastSeen.remove(uniqueId);
                this.sampleTimes.remove(uniqueId);
            }
        };
        // A delay and period of 20 ticks each make the task run about once per second on a server
        // at 20 ticks per second.
        scheduler.runTaskTimer(plugin, runnable, 20L, 20L);
    }
    
    private void checkInterval(final MovementEvent event, final PlayerData playerData) {
        final Player player = playerData.getPlayer();
        final UUID uniqueId = player.getUniqueId();
        if (!this.lastTimes.containsKey(uniqueId)) {
            this.lastTimes.put(uniqueId, 50000000L);
        }
        // nanoTime is read a second time for the stored value, so the next gap starts slightly
        // after this one was measured.
        long interval = System.nanoTime() - (Long) this.lastTimes.get(uniqueId);
        this.lastTimes.put(uniqueId, System.nanoTime());
        final Set set = (Set) this.intervalSets.getOrDefault(uniqueId, new HashSet());
        set.add(interval);
        // intervals are collected until 30 are present, then averaged
        if (set.size() < 30) {
            this.intervalSets.put(uniqueId, set);
            return;
        }
        interval = 0L;
        final Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            interval += (Long) iterator.next();
        }
        this.intervalSets.remove(uniqueId);
        // The set holds exactly 30 entries at this point, because one value is added per call and
        // the method returns while fewer than 30 are present.
        interval /= 30L;
        final double rate;
        if (interval == 0L) {
            rate = Double.POSITIVE_INFINITY;
        }
        else {
            // The rate is the number of 50 ms periods that fit in one average interval; an average
            // of 25,000,000 ns gives 2.0.
            rate = 1.0 / (interval / 5E07);
        }
        // Ping raises the allowed rate; a ping of 260 adds 0.1 to baseLimit.
        final double limit = this.baseLimit + playerData.getPing() / 2600.0;
        if (!(rate >= limit)) {
            return;
        }
        this.handler.handleViolation(this.handler.getType(), player, uniqueId, 2L, new StringBuilder().insert(0, StringDecryptor.decode("", 1481863353)).append(rate).append(StringDecryptor.decode("", 1583788928)).append(limit).toString(), StringDecryptor.decode("", 1090938658), event, new CheckFlag[] { CheckFlag.SPEED }, playerData);
    }
    
    private long average(final Long[] array) {
        long sum = 0L;
        for (final long longValue : array) {
            sum += longValue;
        }
        return sum / array.length;
    }
    
    /**
     * The flags argument is not used; this only delegates to the private constructor.
     */
    public ClickSpeedCheck(final MorePacketsCheck morePacketsCheck, final GuardFlags2 flags) {
        this(morePacketsCheck);
    }
    
    @Override
    public void handle(final CancellableEvent cancellableEvent, final PlayerData data) {
        if (!(cancellableEvent instanceof MovementEvent)) {
            return;
        }
        final MovementEvent event = (MovementEvent)cancellableEvent;
        // Each measure has its own try block so an exception in one still lets the later ones run,
        // in the order interval, timing, then sample.
        try {
            this.checkInterval(event, data);
        }
        catch (Exception ex) {
            System.out.print(StringDecryptor.decode("", 165738927));
            System.out.print(StringDecryptor.decode("", 583216323));
            ex.printStackTrace();
        }
        try {
            this.checkTiming(event, data);
        }
        catch (Exception ex2) {
            System.out.print(StringDecryptor.decode("", -1130606002));
            System.out.print(StringDecryptor.decode("", 1828244161));
            ex2.printStackTrace();
        }
        try {
            this.recordSample(data);
        }
        catch (Exception ex3) {
            System.out.print(StringDecryptor.decode("", 1039176670));
            System.out.print(StringDecryptor.decode("", 1127827604));
            ex3.printStackTrace();
        }
    }
    
    private void recordSample(final PlayerData playerData) {
        final UUID uniqueId = playerData.getPlayer().getUniqueId();
        if (this.lastSeen.containsKey(uniqueId)) {
            if (this.sampleTimes.containsKey(uniqueId)) {
                // The array is copied into a list and rebuilt with one more entry, so it grows on
                // every event until the timer task removes it.
                final List samples = new ArrayList(Arrays.asList((Long[])this.sampleTimes.get(uniqueId)));
                samples.add(System.currentTimeMillis() - (Long) this.lastSeen.get(uniqueId));
                final Long[] array = new Long[samples.size()];
                this.sampleTimes.put(uniqueId, (Long[])samples.toArray(array));
            }
            else {
                this.sampleTimes.put(uniqueId, new Long[] { System.currentTimeMillis() - (Long) this.lastSeen.get(uniqueId) });
            }
        }
        // The first event only stores a timestamp; gaps start with the second event.
        this.lastSeen.put(uniqueId, System.currentTimeMillis());
    }
    
    private void checkTiming(final MovementEvent event, final PlayerData playerData) {
        final Player player;
        final UUID uniqueId = (player = playerData.getPlayer()).getUniqueId();
        long elapsed = System.currentTimeMillis() - playerData.getMovementData().getLastTime();
        // Until 6000 ms have passed since the window began, nothing is checked and the movement
        // count keeps growing.
        if (System.currentTimeMillis() - playerData.getMovementData().getLastTime() < 6000L) {
            return;
        }
        if (playerData.getMovementData().getCount() > 0) {
            // Average milliseconds per counted movement; 6000 ms over 125 movements gives 48,
            // which flags at once, while 49 needs two windows in a row under 50.
            elapsed /= (long) playerData.getMovementData().getCount();
            if (elapsed < 50L) {
                this.violationCounts.put(uniqueId, (Integer)this.violationCounts.getOrDefault(uniqueId, 0) + 1);
                if ((Integer) this.violationCounts.get(uniqueId) >= 2 || elapsed < 48L) {
                    this.handler.handleViolation(this.handler.getType(), player, uniqueId, 2L, new StringBuilder().insert(0, StringDecryptor.decode("", -31672920)).append(elapsed).toString(), StringDecryptor.decode("", 1857810530), event, new CheckFlag[] { CheckFlag.SPEED }, playerData);
                    // The streak is set to 1 rather than 0, so the next window under 50 flags
                    // again right away.
                    this.violationCounts.put(uniqueId, 1);
                }
            }
            else {
                this.violationCounts.put(uniqueId, 0);
            }
        }
        // The window restarts here even when the count was zero.
        playerData.getMovementData().setLastTime(System.currentTimeMillis());
        playerData.getMovementData().setCount(0);
    }
    
    @Override
    public void reset() {
        // The rate limit and minimum sample interval are read again on every reset, replacing the
        // previous values.
        this.baseLimit = PelriNex.getInstance().getSettings().getDouble(StringDecryptor.decode("", -140804635));
        this.minInterval = PelriNex.getInstance().getSettings().getDouble(StringDecryptor.decode("", -2124419627));
    }
}
