/*
 * Immutable integer 2D vector with arithmetic that always returns new instances and exposes its
 * components through ValueHolder's first and second accessors. A static initializer decodes a
 * small string table once at class load, and toString reads from it. Equality and hashing compare
 * only x and y, so any two instances with the same components are interchangeable.
 */
package xyz.PelriNex;

import com.google.gson.annotations.Expose;

public class IntVector2 implements ValueHolder {

    private static final String[] strings;

    static {
        // Each segment is XOR-ed with a seven-entry key cycled by the character's index within
        // that segment, so the key restarts at every segment.
        String cipher = StringCipher.decrypt("", -186787950);
        String[] decoded = new String[2];
        int index = 0;
        int offset = 0;
        // the first entry is 4 chars long, every later one is prefixed by a char holding its length
        int segmentLength = 4;
        while (true) {
            char[] charArray = cipher.substring(offset, offset + segmentLength).toCharArray();
            int charIndex = 0;
            do {
                char c = charArray[charIndex];
                int keyChar;
                switch (charIndex % 7) {
                    case 0:
                        keyChar = 38;
                        break;
                    case 1:
                        keyChar = 101;
                        break;
                    case 2:
                        keyChar = 4;
                        break;
                    case 3:
                        keyChar = 47;
                        break;
                    case 4:
                        keyChar = 5;
                        break;
                    case 5:
                        keyChar = 28;
                        break;
                    default:
                        keyChar = 21;
                        break;
                }
                charArray[charIndex] = (char) (c ^ keyChar);
                charIndex++;
            } while (charIndex < charArray.length);
            String val = new String(charArray).intern();
            decoded[index++] = val;
            offset += segmentLength;
            // The loop ends once the offset reaches the end of the text; decoded has exactly two
            // slots, so the text must hold exactly two segments.
            if (offset >= cipher.length()) {
                break;
            }
            segmentLength = cipher.charAt(offset);
            offset++;
        }
        strings = decoded;
    }

    /**
     * Shared zero vector; callers cannot change it because both fields are final.
     */
    public static final IntVector2 ORIGIN = new IntVector2(0, 0);

    /**
     * Only these two fields take part in Gson serialization when exposed-field filtering is on.
     */
    @Expose
    private final int x, y;

    public IntVector2(int x, int y) {
        super();
        this.x = x;
        this.y = y;
    }

    /**
     * intValue truncates each component toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
     */
    public IntVector2(Vector2D vector) {
        this(vector.getX().intValue(), vector.getY().intValue());
    }

    public IntVector2 add(IntVector2 other) {
        return new IntVector2(x + other.x, y + other.y);
    }

    /**
     * Returns radians in the range 0 to pi; a zero-length vector divides by zero and yields NaN.
     */
    public double angleTo(IntVector2 other) {
        return Math.acos(dot(other) / (length() * other.length()));
    }

    public IntVector2 copy() {
        // When Object.clone refuses, the fallback builds an equal instance from the same
        // components, so callers always get a copy.
        try {
            return (IntVector2) super.clone();
        } catch (CloneNotSupportedException e) {
            return new IntVector2(x, y);
        }
    }

    public IntVector2 cross(IntVector2 other) {
        return new IntVector2((int) (y * other.x - other.y * x), (int) (x * other.y - other.x * y));
    }

    public IntVector2 divide(IntVector2 other) {
        // Integer division truncates toward zero, and a zero component in other throws
        // ArithmeticException.
        return new IntVector2(x / other.x, y / other.y);
    }

    public IntVector2 divideComponents(int x, int y) {
        return new IntVector2(this.x / x, this.y / y);
    }

    public IntVector2 divideUniform(int u) {
        return divideComponents(u, u);
    }

    public double distanceSquared(IntVector2 other) {
        return square(x - other.x) + square(y - other.y);
    }

    public double dot(IntVector2 other) {
        return x * other.x + y * other.y;
    }

    public double length() {
        return Math.sqrt(lengthSquared());
    }

    public double lengthSquared() {
        return square(x) + square(y);
    }

    public IntVector2 midpoint(IntVector2 other) {
        // Dividing by 2.0 and casting truncates toward zero: midpoint of (1,0) and (2,0) is 1, and
        // of (-1,0) and (-2,0) is -1.
        return new IntVector2((int) ((x + other.x) / 2.0), (int) ((y + other.y) / 2.0));
    }

    public IntVector2 multiply(IntVector2 other) {
        return new IntVector2(x * other.x, y * other.y);
    }

    public double norm(IntVector2 other) {
        return Math.sqrt(lengthSquared());
    }

    public IntVector2 normalize() {
        // For the zero vector the length is 0, the quotients are NaN, and the int cast turns them
        // into 0, giving (0,0); other vectors come out with components truncated toward zero, such
        // as (3,4) to (0,0).
        final double length = length();
        return new IntVector2((int) (x / length), (int) (y / length));
    }

    public IntVector2 scale(int s) {
        return scaleComponents(s, s);
    }

    public IntVector2 scaleComponents(int x, int y) {
        return new IntVector2(this.x * x, this.y * y);
    }

    public IntVector2 subtract(IntVector2 other) {
        return new IntVector2(x - other.x, y - other.y);
    }

    public IntVector2 subtractComponents(int x, int y) {
        return new IntVector2(this.x - x, this.y - y);
    }

    public IntVector2 subtractUniform(int u) {
        return subtractComponents(u, u);
    }

    public IntVector2 translate(int x, int y) {
        return new IntVector2(this.x + x, this.y + y);
    }

    public IntVector2 translateUniform(int u) {
        return translate(u, u);
    }

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }

    @Override
    public Object getFirst() {
        return getX();
    }

    @Override
    public Object getSecond() {
        return getY();
    }

    @Override
    public String toString() {
        // The text around the two components comes from the decoded table plus one more string
        // decoded on each call.
        return TextDecoder.decode(strings[1]) + getX() + TextUnmasker.unmask(strings[0]) + getY()
                + TextDecoder.decode(StringCipher.decrypt("", 1375667114));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, which in turn calls Object.clone, so this override is what clone
        // callers reach.
        return copy();
    }

    /**
     * Checked in both directions by equals so a subclass can refuse equality with a plain
     * IntVector2.
     */
    public boolean canEqual(final Object other) {
        return other instanceof IntVector2;
    }

    public static double square(double d) {
        return d * d;
    }

    @Override
    public int hashCode() {
        // Worked example: for (1,2) the result goes 1*59+1 = 60, then 60*59+2 = 3542, since
        // Integer.hashCode returns the value itself.
        final int PRIME = 59;
        int result = 1;
        final Integer $x = this.getX();
        result = result * PRIME + ($x == null ? 43 : $x.hashCode());
        final Integer $y = this.getY();
        return result * PRIME + ($y == null ? 43 : $y.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof IntVector2))
            return false;
        final IntVector2 other = (IntVector2) o;
        // Asking other rather than this keeps equals symmetric when a subclass narrows canEqual.
        if (!other.canEqual(this))
            return false;
        final Integer this$x = this.getX();
        final Integer other$x = other.getX();
        if (!(this$x == null ? other$x == null : this$x.equals(other$x)))
            return false;
        final Integer this$y = this.getY();
        final Integer other$y = other.getY();
        if (!(this$y == null ? other$y == null : this$y.equals(other$y)))
            return false;
        return true;
    }

}
