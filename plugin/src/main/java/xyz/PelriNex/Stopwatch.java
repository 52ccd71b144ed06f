/*
 * Measures milliseconds since a stored start time, which reset moves to the current time.
 */
package xyz.PelriNex;

public class Stopwatch
{
    private long startTime;
    public static boolean disabled;
    
    public void reset() {
        this.startTime = System.currentTimeMillis();
    }
    
    public long getElapsed() {
        // Math.abs keeps the result non-negative even when the start time lies ahead of now.
        return Math.abs(System.currentTimeMillis() - this.startTime);
    }
    
    public Stopwatch(final long startTime) {
        this.startTime = startTime;
    }
}
