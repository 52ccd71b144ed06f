/*
 * Estimates server ticks per second. The constructor schedules run on every tick, and run writes
 * the wall-clock time into a 600-slot ring buffer. getTps compares a timestamp from 100 ticks back
 * with the current time.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;

public class TpsTracker implements Runnable
{
    private static int index;
    private static long[] tickTimes;
    
    public TpsTracker() {
        Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), (Runnable)this, 0L, 1L);
    }
    
    @Override
    public void run() {
        // index counts every tick ever run, and its value modulo 600 picks the slot, so older
        // times are overwritten after 600 ticks.
        TpsTracker.tickTimes[TpsTracker.index % TpsTracker.tickTimes.length] = System.currentTimeMillis();
        ++TpsTracker.index;
    }
    
    // ticks per second measured over the last 100 recorded ticks
    public static double getTps() {
        try {
            // Until 100 ticks have been recorded, the nominal 20 TPS is returned.
            if (TpsTracker.index < 100) {
                return 20.0;
            }
            // The newest entry is at index - 1, so slot n is 100 ticks before it.
            final int n = TpsTracker.index - 1 - 100;
            // Example: 100 ticks spanning 5000 ms gives 100 / 5.0 = 20.0.
            return 100.0 / ((System.currentTimeMillis() - TpsTracker.tickTimes[n % TpsTracker.tickTimes.length]) / 1000.0);
        }
        catch (Exception ex) {
            return 20.0;
        }
    }
    
    static {
        TpsTracker.index = 0;
        TpsTracker.tickTimes = new long[600];
    }
}
