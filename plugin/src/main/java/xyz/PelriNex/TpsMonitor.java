package xyz.PelriNex;

import org.bukkit.Bukkit;

public class TpsMonitor implements Runnable
{
    public static boolean enabled;
    private static int tickIndex;
    private static long[] tickTimestamps;
    
    // Ticks per second measured over the last 100 ticks; 20.0 until enough samples exist
    public static double getTps() {
        try {
            if (TpsMonitor.tickIndex < 100) {
                if (TpsMonitor.enabled) {
                    throw null;
                }
                return 20.0;
            }
            else {
                final int index = (TpsMonitor.tickIndex - 1) - 100;
                final int length = TpsMonitor.tickTimestamps.length;
                final int slot = index % length;
                final double elapsedSeconds = (System.currentTimeMillis() - TpsMonitor.tickTimestamps[slot]) / 1000.0;
                final double ticks = 100.0;
                return ticks / elapsedSeconds;
            }
        }
        catch (Exception e) {
            return 20.0;
        }
    }
    
    @Override
    public void run() {
        TpsMonitor.tickTimestamps[TpsMonitor.tickIndex % TpsMonitor.tickTimestamps.length] = System.currentTimeMillis();
        ++TpsMonitor.tickIndex;
    }
    
    public TpsMonitor() {
        Bukkit.getScheduler().runTaskTimer(PelriNex.getInstance(), (Runnable)this, 0L, 1L);
    }
    
    static {
        TpsMonitor.tickIndex = 0;
        TpsMonitor.tickTimestamps = new long[600];
    }
}
