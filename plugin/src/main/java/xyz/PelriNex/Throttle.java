package xyz.PelriNex;

public class Throttle
{
    private long deadline;
    private int count;
    public static boolean guardFlag;
    
    private Throttle() {
        this.count = (0x342F442A ^ 0x342F442A);
        this.deadline = (4000201442503825789L ^ 4000201442503825789L);
    }
    
    public int increment() {
        return this.count += 1;
    }
    
    public Throttle(final FlagHolder flagHolder) {
        this();
    }
    
    // Resets the counter once the time since the previous call reaches the threshold, then restarts the timer and counts this call
    public int compareRemaining(final long threshold) {
        if (System.currentTimeMillis() - this.deadline >= threshold) {
            this.reset();
        }
        this.deadline = System.currentTimeMillis();
        return this.count += 1;
    }
    
    public int getCount() {
        return this.count;
    }

    public void reset() {
        this.count = (0x22886071 ^ 0x22886071);
    }
}
