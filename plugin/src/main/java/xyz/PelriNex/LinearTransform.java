package xyz.PelriNex;

public class LinearTransform {
    private double intercept;
    private double slope;

    public LinearTransform(final double intercept, final double slope) {
        super();
        this.intercept = intercept;
        this.slope = slope;
    }

    public static boolean opaqueFlag;

    // XORs each character starting from the last one, alternating between two keys.
    public static String decrypt(String input) {
        int length = input.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (input.charAt(index) ^ 97);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (input.charAt(index) ^ 111);
            index--;
        }
        return new String(chars);
    }

    public double apply(final double x) {
        return this.slope * x + this.intercept;
    }
}
