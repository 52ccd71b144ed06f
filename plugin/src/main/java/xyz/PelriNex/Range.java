package xyz.PelriNex;

public class Range
{
    private double min;
    private double max;
    public static boolean enabled;
    
    public void setMax(final double max) {
        this.max = max;
    }
    
    public double getMin() {
        return this.min;
    }
    
    public double getMax() {
        return this.max;
    }
    
    public void setMin(final double min) {
        this.min = min;
    }
    
    public Range(final double min, final double max) {
        this.min = min;
        this.max = max;
    }
}
