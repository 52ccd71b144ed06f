/*
 * Measures milliseconds since a start time: reset restarts it at the current time, and getElapsed
 * returns the absolute gap.
 */
package xyz.PelriNex;

public class Stopwatch
{
    private long lastTime;
    public static boolean guardFlag;
    
    public Stopwatch(final long lastTime) {
        this.lastTime = lastTime;
    }
    
    public long getElapsed() {
        return Math.abs(System.currentTimeMillis() - this.lastTime);
    }
    
    public void reset() {
        this.lastTime = System.currentTimeMillis();
    }
}
