/*
 * Holds an immutable axis-aligned box as six doubles and offers geometry on it: shifting, growing,
 * shrinking, overlap and containment tests, size and corner vectors. Every operation that changes
 * the box returns a new instance through the constructor, which re-sorts each axis so min never
 * exceeds max. Class loading first rebuilds a ten-entry string table, then uses one entry to
 * resolve a class by name and build a field lookup for it. copy() and fromMap() use that class and
 * lookup to convert to and from a box object held elsewhere through reflection.
 */
package xyz.PelriNex;

import com.google.gson.annotations.Expose;

import org.bukkit.util.Vector;

public class BoundingBox {

    public static boolean guard;

    @Expose
    public final double minX;
    @Expose
    public final double minY;
    @Expose
    public final double minZ;
    @Expose
    public final double maxX;
    @Expose
    public final double maxY;
    @Expose
    public final double maxZ;
    /**
     * Filled once in the static block with exactly ten slots; toString() and fromMap() read
     * entries by fixed index, so the chunk order in the blobs must not change.
     */
    private static final String[] strings;

    public static ClassResolver loader;
    public static FieldLookup reflector;
    /**
     * Resolved from strings[1] at class load; copy() calls its six-double constructor, and the
     * field lookup is built from it.
     */
    public static Class boxClass;

    static {
        // The string table is stored in two blobs of length-prefixed chunks; every chunk is XOR-ed with a 7-step key.
        String[] tmpA = new String[10];
        int arrPos = 0;
        String data = StringCipher.decode("", 1003628953);
        int remaining = data.length();
        // The first chunk of each blob has a fixed length of 4; every later chunk is preceded by
        // one char whose value is that chunk's length.
        int byteToReach = 4;
        int pos = -1;
        int taskCode = -1;
        extractLoop:
        while (true) {
            // Starting at -1 and adding 1 skips the length char that precedes each chunk; for the
            // first chunk this gives substring(0, 4).
            pos = pos + 1;
            String current = data.substring(pos, pos + byteToReach);
            if (guard) throw null;

            char[] tmpB = current.toCharArray();
            int len = tmpB.length;
            int q = 0;
            do {
                int key;
                switch (q % 7) {
                    case 0:
                        key = 8;
                        break;
                    case 1:
                        key = 97;
                        break;
                    case 2:
                        key = 32;
                        break;
                    case 3:
                        key = 51;
                        break;
                    case 4:
                        key = 3;
                        break;
                    case 5:
                        key = 103;
                        break;
                    default:
                        key = 91;
                        break;
                }
                tmpB[q] = (char) (tmpB[q] ^ key);
                q++;
            } while (q < len);
            // Both blobs together must yield at most ten chunks, or this store overflows tmpA.
            tmpA[arrPos++] = new String(tmpB).intern();
            pos = pos + byteToReach;
            if (pos < remaining) {
                // The char just past the chunk becomes the next chunk's length; the loop then
                // advances one more position to skip it.
                byteToReach = data.charAt(pos);
                if (guard) throw null;
                continue;
            }
            // taskCode turns 0 only after the second blob is loaded, so reaching the end a second
            // time ends extraction.
            if (taskCode == 0) {
                break extractLoop;
            }
            remaining = (data = StringCipher.decode("", -932321316)).length();
            byteToReach = 4;
            pos = -1;
            taskCode = 0;
        }
        strings = tmpA;
        if (guard) throw null;
        // Order matters here: the class name comes from the finished table, and the field lookup
        // needs the resolved class.
        loader = new ClassResolver();
        boxClass = loader.findClass(new String[]{StringDecoderB.decrypt(strings[1])});
        reflector = new FieldLookup(boxClass);
    }

    /**
     * Each axis is sorted, so arguments may come in any order. For example, (5, 0, 0, 1, 2, 2)
     * stores minX 1 and maxX 5. Every derived box relies on this.
     */
    public BoundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);

    }

    public BoundingBox shift(double xMin, double yMin, double zMin) {
        // Adds the same offset to both ends of each axis, so the size is unchanged.
        return new BoundingBox(this.minX + xMin, this.minY + yMin, this.minZ + zMin, this.maxX + xMin, this.maxY + yMin, this.maxZ + zMin);
    }

    public double getMaxX() {
        return maxX;
    }

    public Vector minVector() {
        return new Vector(minX, minY, minZ);
    }

    public double getMaxZ() {
        return maxZ;
    }

    public double getMaxY() {
        return maxY;
    }

    @Override
    public String toString() {
        // Interleaves labels with the six bounds, then the three extents (max minus min), and
        // closes with '}'.
        return new StringBuilder()
                .insert(0, PelriNexMenus.decryptString(strings[6])).append(minX)
                .append(StringDecoderB.decrypt(StringCipher.decode("", 15060144))).append(minY)
                .append(PelriNexMenus.decryptString(StringCipher.decode("", -17313235))).append(minZ)
                .append(StringDecoderB.decrypt(strings[4])).append(maxX)
                .append(PelriNexMenus.decryptString(StringCipher.decode("", 223899401))).append(maxY)
                .append(StringDecoderB.decrypt(StringCipher.decode("", 223937944))).append(maxZ)
                .append(PelriNexMenus.decryptString(strings[2])).append(maxX - minX)
                .append(StringDecoderB.decrypt(StringCipher.decode("", 1766020836))).append(maxY - minY)
                .append(PelriNexMenus.decryptString(StringCipher.decode("", 522349265))).append(maxZ - minZ)
                .append(StringDecoderB.decrypt(StringCipher.decode("", -1537060023))).append('}')
                .toString();
    }

    /**
     * Grows one side per axis, chosen by sign: a negative value moves the min, a positive one
     * moves the max, and zero leaves the axis unchanged. For example, minX 0 and maxX 4 with width
     * -2 gives -2..4, and with width 3 gives 0..7.
     */
    public BoundingBox expand(double width, double height, double length) {
        double tempMinX = this.minX;
        double tempMinY = this.minY;
        double tempMinZ = this.minZ;
        double tempMaxX = this.maxX;
        double tempMaxY = this.maxY;
        double tempMaxZ = this.maxZ;
        double finXMin = tempMinX, finYMin = tempMinY, finZMin = tempMinZ, finXMax = tempMaxX, finYMax = tempMaxY, finZMax = tempMaxZ;
        if (width < 0) {
            if (guard) throw null;
            finXMin += width;
        }
        else if (width > 0) {
            if (guard) throw null;
            finXMax += width;
        }
        if (height < 0) {
            if (guard) throw null;
            finYMin += height;
        }
        else if (height > 0) {
            if (guard) throw null;
            finYMax += height;
        }
        if (length < 0) {
            if (guard) throw null;
            finZMin += length;
        }
        else if (length > 0) {
            if (guard) throw null;
            finZMax += length;
        }
        return new BoundingBox(finXMin, finYMin, finZMin, finXMax, finYMax, finZMax);
    }

    public Vector maxVector() {
        return new Vector(maxX, maxY, maxZ);
    }

    /**
     * Strict overlap test against the given region: every axis must satisfy this.min < max and
     * this.max > min. Boxes that only touch on a face do not count. For example, x ranges 0..1 and
     * 1..2 fail because 1 > 1 is false.
     */
    public boolean containsRegion(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        int returnCode = 0;
        if (this.minX < maxX) {
            if (guard) throw null;
            if (this.maxX > minX) {
                if (guard) throw null;
                if (this.minY < maxY) {
                    if (guard) throw null;
                    if (this.maxY > minY) {
                        if (guard) throw null;
                        if (this.minZ < maxZ) {
                            if (guard) throw null;
                            returnCode = this.maxZ > minZ ? 1 : 0;
                        }
                    }
                }
            }
        }
        return (returnCode & 1) != 0;
    }

    public double getMinZ() {
        return minZ;
    }

    /**
     * Delegates to contains() with the vector's three coordinates.
     */
    public boolean containsPoint(Vector3 passedPoint) {
        return contains(passedPoint.getCoordX(), passedPoint.getCoordY(), passedPoint.getCoordZ());
    }

    /**
     * Strict interior test. A point on any face is outside, so a 0..1 box does not contain x = 0
     * or x = 1.
     */
    public boolean contains(double testX, double testY, double testZ) {
        int decision = 0;
        if (this.minX < testX) {
            if (guard) throw null;
            if (this.maxX > testX) {
                if (guard) throw null;
                if (this.minY < testY) {
                    if (guard) throw null;
                    if (this.maxY > testY) {
                        if (guard) throw null;
                        if (this.minZ < testZ) {
                            if (guard) throw null;
                            decision = this.maxZ > testZ ? 1 : 0;
                        }
                    }
                }
            }
        }
        return (decision & 1) != 0;

    }

    public double getMinY() {
        return minY;
    }

    @Override
    public int hashCode() {
        // Folds each double's bit pattern into 32 bits with a high/low XOR and combines them with
        // factor 31. Using the bit patterns keeps this consistent with equals(), which compares
        // through Double.compare.
        long bits = Double.doubleToLongBits(this.minX);
        int result = (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.minY);
        result = 31 * result + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.minZ);
        result = 31 * result + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.maxX);
        result = 31 * result + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.maxY);
        result = 31 * result + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.maxZ);
        result = 31 * result + (int) (bits ^ bits >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            if (guard) throw null;
            return true;
        }
        if (other == null) {
            return false;
        }
        if (guard) throw null;
        // An exact class match is required, so a subclass instance never equals a BoundingBox.
        if (this.getClass() != other.getClass()) {
            if (guard) throw null;
            return false;
        }
        BoundingBox box = (BoundingBox) other;
        if (Double.compare(box.minX, this.minX) != 0) {
            if (guard) throw null;
            return false;
        }
        if (Double.compare(box.minY, this.minY) != 0) {
            if (guard) throw null;
            return false;
        }
        if (Double.compare(box.minZ, this.minZ) != 0) {
            if (guard) throw null;
            return false;
        }
        if (Double.compare(box.maxX, this.maxX) != 0) {
            if (guard) throw null;
            return false;
        }
        if (Double.compare(box.maxY, this.maxY) != 0) {
            if (guard) throw null;
            return false;
        }
        if (Double.compare(box.maxZ, this.maxZ) != 0) {
            return false;
        }
        if (guard) throw null;
        return true;
    }

    /**
     * Pushes both ends of each axis outward by the amount. A negative amount larger than half the
     * size crosses the ends, and the constructor re-sorts them. For example, 0..2 with -3 gives 3
     * and -1, stored as -1..3.
     */
    public BoundingBox inflate(double amountX, double amountY, double amountZ) {
        double x = this.minX - amountX;
        double y = this.minY - amountY;
        double z = this.minZ - amountZ;
        double max = this.maxX + amountX;
        double may = this.maxY + amountY;
        double maz = this.maxZ + amountZ;
        return new BoundingBox(x, y, z, max, may, maz);

    }

    /**
     * Same strict test as containsRegion(), so boxes that only share a face do not overlap.
     */
    public boolean overlapsBox(BoundingBox box) {
        return this.containsRegion(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ);
    }

    /**
     * Negates the amounts and inflates, so an over-large deflate is re-sorted as inflate()
     * describes.
     */
    public BoundingBox deflate(double amountX, double amountY, double amountZ) {
        return this.inflate(-amountX, -amountY, -amountZ);
    }

    /**
     * Same as shift() with the vector's coordinates.
     */
    public BoundingBox offsetBy(Vector3 passed) {
        return this.shift(passed.getCoordX(), passed.getCoordY(), passed.getCoordZ());
    }

    /**
     * Builds an instance of the resolved class through its (double x6) constructor, passing min
     * then max. Any reflection failure is rethrown wrapped in a RuntimeException.
     */
    public Object copy() {
        try {
            return boxClass.getConstructor(double.class, double.class, double.class,
                    double.class, double.class, double.class)
                    .newInstance(minX, minY, minZ, maxX, maxY,
                            maxZ);
        } catch (Exception error) {
            throw new RuntimeException(error);
        }
    }

    /**
     * Reads six double fields from the given object by reflection and passes them in constructor
     * order (min x, y, z, then max x, y, z). Each lookup gets two candidate names, and the
     * constructor still sorts the values.
     */
    public static BoundingBox fromMap(Object snapshot) {
        BoundingBox box;
        try {
            box = new BoundingBox((double) reflector.findField(new String[]{
                    StringDecoderB.decrypt(StringCipher.decode("", -1153050878)),
                    PelriNexMenus.decryptString(strings[0])}).get(snapshot),
                    (double) reflector.findField(new String[]{
                            StringDecoderB.decrypt(StringCipher.decode("", -2118961879)),
                            PelriNexMenus.decryptString(strings[3])}).get(snapshot),
                    (double) reflector.findField(new String[]{
                            StringDecoderB.decrypt(StringCipher.decode("", -1715025622)),
                            PelriNexMenus.decryptString(strings[8])}).get(snapshot),
                    (double) reflector.findField(new String[]{
                            StringDecoderB.decrypt(StringCipher.decode("", -2096714231)),
                            PelriNexMenus.decryptString(strings[9])}).get(snapshot),
                    (double) reflector.findField(new String[]{
                            StringDecoderB.decrypt(StringCipher.decode("", -2023709427)),
                            PelriNexMenus.decryptString(strings[7])}).get(snapshot),
                    (double) reflector.findField(new String[]{
                            StringDecoderB.decrypt(StringCipher.decode("", -1876599986)),
                            PelriNexMenus.decryptString(strings[5])}).get(snapshot));
        } catch (Exception error) {
            // Any failure, including a missing field or a value that does not unbox to double,
            // becomes a plain RuntimeException.
            throw new RuntimeException();
        }
        return box;
    }

    /**
     * Pairs two new corner vectors, so changing them does not affect this box.
     */
    public Bounds toPair() {
        return new Bounds(this.minVector(), this.maxVector());
    }

    /**
     * Returns true only when this box strictly encloses the given region on every axis: this.min <
     * min and this.max > max on x, y and z. For example, 0..10 with 2..5 is true, while 0..10 with
     * 0..5 is false.
     */
    public boolean overlaps(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        int decision = 0;
        if (this.minX < minX) {
            if (guard) throw null;
            if (this.maxX > maxX) {
                if (guard) throw null;
                if (this.minY < minY) {
                    if (guard) throw null;
                    if (this.maxY > maxY) {
                        if (guard) throw null;
                        if (this.minZ < minZ) {
                            if (guard) throw null;
                            decision = this.maxZ > maxZ ? 1 : 0;
                        }
                    }
                }
            }
        }
        return (decision & 1) != 0;
    }

    public Vector3 getSize() {
        // Extents per axis, which are never negative because the constructor keeps min at or below
        // max.
        return new Vector3(maxX - minX, maxY - minY, maxZ - minZ);
    }

    public double getMinX() {
        return minX;
    }

}
