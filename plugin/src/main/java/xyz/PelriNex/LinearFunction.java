package xyz.PelriNex;

public class LinearFunction
{
    private double offset;
    private double scale;
    public static boolean enabled;
    
    public double apply(final double x) {
        return this.scale * x + this.offset;
    }
    
    public LinearFunction(final double offset, final double scale) {
        this.offset = offset;
        this.scale = scale;
    }
}
