/*
 * Holds a mutable x, y pair and a static helper that XORs a string's characters from the end with
 * two alternating keys.
 */
package xyz.PelriNex;

public class Coordinates
{
    private double x, y;
    public static boolean tamperFlag;
    
    public Coordinates(final double x, final double y) {
        this.x = x;
        this.y = y;
    }
    
    public double getY() {
        return this.y;
    }
    
    public double getX() {
        return this.x;
    }
    
    public void setY(final double y) {
        this.y = y;
    }
    
    // Walks the string from its end, XORing the characters alternately with 12 and 26
    public static String decryptString(final String s) {
        final char[] array = new char[s.length()];
        // The last character always uses 12, and which key the first gets depends on the length.
        // Example: for length 3, indices 2, 1 and 0 use 12, 26 and 12. Applying the method twice
        // returns the input.
        int index = array.length - 1;
        while (index >= 0) {
            array[index] = (char)(s.charAt(index) ^ 12);
            if (--index < 0) {
                break;
            }
            array[index] = (char)(s.charAt(index) ^ 26);
            --index;
        }
        return new String(array);
    }
    
    public void setX(final double x) {
        this.x = x;
    }
}
