/*
 * Models an immutable axis-aligned 3D box whose six-argument constructor sorts each axis so min
 * never exceeds max for non-NaN input. Resizing, moving, stretching and union each build a new box
 * through that constructor instead of changing this one. Containment and overlap tests use strict
 * comparisons, so touching faces do not count. A box can be read from, or copied into, an object
 * of a class that the static initializer loads and wraps in a ReflectionAccessor. That initializer
 * first fills the encoded string table that decodeString lazily decodes for toString and class
 * loading.
 */
package xyz.PelriNex;

import com.google.gson.annotations.Expose;

import org.bukkit.util.Vector;

public class BoundingBox {
	@Expose
	public final double minX;
	@Expose
	public final double minY;
	@Expose
	public final double minZ;
	/**
	 * Max corner, kept at or above the matching min by the constructor.
	 */
	@Expose
	public final double maxX;
	@Expose
	public final double maxY;
	@Expose
	public final double maxZ;

	/**
	 * Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
	 * hashCode, which hashes doubleToLongBits, so equal boxes always hash alike.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		BoundingBox other = (BoundingBox) o;
		return Double.compare(other.minX, this.minX) == 0 && Double.compare(other.minY, this.minY) == 0
				&& Double.compare(other.minZ, this.minZ) == 0 && Double.compare(other.maxX, this.maxX) == 0
				&& Double.compare(other.maxY, this.maxY) == 0 && Double.compare(other.maxZ, this.maxZ) == 0;
	}

	// True when this box strictly encloses the given bounds on every axis.
	public boolean containsBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		// Equal bounds fail the check: with this box x 0..10 and argument x 0..5, 0 < 0 is false,
		// so the result is false.
		return (this.minX < minX) && (this.maxX > maxX) && (this.minY < minY) && (this.maxY > maxY)
				&& (this.minZ < minZ) && (this.maxZ > maxZ);
	}

	/**
	 * Builds a new Bukkit Vector on each call, so changing it does not touch this box.
	 */
	public Vector getMaximum() {
		return new Vector(this.maxX, this.maxY, this.maxZ);
	}

	/**
	 * Negates the amounts for expand. The constructor re-sorts crossed bounds, so shrinking x 0..2
	 * by 3 gives 3..-1, which is stored as -1..3.
	 */
	public BoundingBox shrink(double x, double y, double z) {
		return expand(-x, -y, -z);
	}

	/**
	 * Moves both faces of each axis outward, so a dimension grows by twice the amount. For
	 * example, x 0..2 expanded by 1 becomes -1..3.
	 */
	public BoundingBox expand(double x, double y, double z) {
		return new BoundingBox(this.minX - x, this.minY - y, this.minZ - z, this.maxX + x, this.maxY + y, this.maxZ + z);
	}

	/**
	 * Takes two opposite corners in any order and sorts each axis. For example, v1=5 and v4=1 give
	 * minX 1 and maxX 5.
	 */
	public BoundingBox(double v1, double v2, double v3, double v4, double v5, double v6) {
		this.minX = Math.min(v1, v4);
		this.minY = Math.min(v2, v5);
		this.minZ = Math.min(v3, v6);

		this.maxX = Math.max(v1, v4);
		this.maxY = Math.max(v2, v5);
		this.maxZ = Math.max(v3, v6);
	}

	/**
	 * Reads six boxed double fields from obj through the accessor bound to boxClass, in
	 * min-then-max order, and normalizes them through the six-argument constructor. Any lookup,
	 * access or cast failure, including a null field value on unboxing, is rethrown as a
	 * RuntimeException.
	 */
	public static BoundingBox fromObject(Object obj) {
		try {
			double minX = (Double) accessor.getField(new String[] { TextDecoder.decode("") }).get(obj);
			double minY = (Double) accessor.getField(new String[] { StringDecoder.decode("") }).get(obj);
			double minZ = (Double) accessor.getField(new String[] { TextDecoder.decode("") }).get(obj);
			double maxX = (Double) accessor.getField(new String[] { StringDecoder.decode("") }).get(obj);
			double maxY = (Double) accessor.getField(new String[] { TextDecoder.decode("") }).get(obj);
			double maxZ = (Double) accessor.getField(new String[] { StringDecoder.decode("") }).get(obj);
			return new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public DoubleVector3 getMinimumVector() {
		return new DoubleVector3(this.minX, this.minY, this.minZ);
	}

	@Override
	public String toString() {
		// Concatenates text pieces from the decoders with the min corner, the max corner and the
		// per-axis size (max minus min), then closes with '}'.
		int __key = 30315;
		return new StringBuilder(TextDecoder.decode(decodeString(23390, -29020, __key))).append(this.minX)
				.append(StringDecoder.decode("")).append(this.minY).append(TextDecoder.decode("")).append(this.minZ)
				.append(StringDecoder.decode(decodeString(23389, 22460, __key))).append(this.maxX)
				.append(TextDecoder.decode("")).append(this.maxY).append(StringDecoder.decode("")).append(this.maxZ)
				.append(TextDecoder.decode("")).append(StringDecoder.decode(decodeString(23388, 25267, __key)))
				.append(this.maxX - this.minX).append(TextDecoder.decode("")).append(this.maxY - this.minY)
				.append(StringDecoder.decode("")).append(this.maxZ - this.minZ).append(TextDecoder.decode(""))
				.append('}').toString();
	}

	@Override
	public int hashCode() {
		// Folds each double's 64 bits into an int by XORing the high and low halves. The six
		// values are then combined with the usual multiply-by-31 chain in field order.
		long temp = Double.doubleToLongBits(this.minX);
		int code = (int) (temp ^ temp >>> 32);
		temp = Double.doubleToLongBits(this.minY);
		code = 31 * code + (int) (temp ^ temp >>> 32);
		temp = Double.doubleToLongBits(this.minZ);
		code = 31 * code + (int) (temp ^ temp >>> 32);
		temp = Double.doubleToLongBits(this.maxX);
		code = 31 * code + (int) (temp ^ temp >>> 32);
		temp = Double.doubleToLongBits(this.maxY);
		code = 31 * code + (int) (temp ^ temp >>> 32);
		temp = Double.doubleToLongBits(this.maxZ);
		code = 31 * code + (int) (temp ^ temp >>> 32);
		return code;
	}

	/**
	 * Gives the per-axis extent, so x 1..4 yields 3. The result is never negative for non-NaN
	 * bounds, because the constructor sorts them.
	 */
	public DoubleVector3 getDimensions() {
		return new DoubleVector3(this.maxX - this.minX, this.maxY - this.minY, this.maxZ - this.minZ);
	}

	/**
	 * Unwraps each component with doubleValue() and passes them to the sorting constructor, so min
	 * and max may be given in either order.
	 */
	public BoundingBox(DoubleVector3 min, DoubleVector3 max) {
		this(min.getX().doubleValue(), min.getY().doubleValue(), min.getZ().doubleValue(), max.getX().doubleValue(),
				max.getY().doubleValue(), max.getZ().doubleValue());
	}

	public boolean intersectsBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		// Strict on every axis, so boxes that only share a face do not intersect. For example, x
		// 0..1 against x 1..2 fails on 1 > 1.
		return (this.minX < maxX) && (this.maxX > minX) && (this.minY < maxY) && (this.maxY > minY)
				&& (this.minZ < maxZ) && (this.maxZ > minZ);
	}

	/**
	 * Shifts both corners by the same amount, so the size is unchanged.
	 */
	public BoundingBox offset(double x, double y, double z) {
		return new BoundingBox(this.minX + x, this.minY + y, this.minZ + z, this.maxX + x, this.maxY + y, this.maxZ + z);
	}

	/**
	 * Has the same strictness as containsBox, so a box does not contain itself.
	 */
	public boolean contains(BoundingBox otherBox) {
		return containsBox(otherBox.minX, otherBox.minY, otherBox.minZ, otherBox.maxX, otherBox.maxY, otherBox.maxZ);
	}

	/**
	 * The vector's components are unboxed into doubles, so a null component throws
	 * NullPointerException.
	 */
	public boolean containsVector(DoubleVector3 vec) {
		return containsPoint(vec.getX(), vec.getY(), vec.getZ());
	}

	/**
	 * Each dimension shrinks by 2r. For example, r = 0.5 turns a 3-wide box into a 2-wide one.
	 */
	public BoundingBox shrinkUniform(double r) {
		return shrink(r, r, r);
	}

	/**
	 * Delegates to intersectsBox, keeping the touching-faces-excluded rule.
	 */
	public boolean intersects(BoundingBox otherBox) {
		return intersectsBox(otherBox.minX, otherBox.minY, otherBox.minZ, otherBox.maxX, otherBox.maxY, otherBox.maxZ);
	}

	public Vector getMinimum() {
		return new Vector(this.minX, this.minY, this.minZ);
	}

	/**
	 * Returns the smallest box enclosing both boxes, gap included. For example, x 0..2 and x 5..6
	 * give x 0..6.
	 */
	public BoundingBox union(BoundingBox other) {
		double minX = Math.min(this.minX, other.minX);
		double minY = Math.min(this.minY, other.minY);
		double minZ = Math.min(this.minZ, other.minZ);

		double maxX = Math.max(this.maxX, other.maxX);
		double maxY = Math.max(this.maxY, other.maxY);
		double maxZ = Math.max(this.maxZ, other.maxZ);

		return new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
	}

	public DoubleVector3 getMaximumVector() {
		return new DoubleVector3(this.maxX, this.maxY, this.maxZ);
	}

	/**
	 * Grows every dimension by 2r, the reverse of shrinkUniform.
	 */
	public BoundingBox expandUniform(double r) {
		return expand(r, r, r);
	}

	public boolean containsPoint(double x, double y, double z) {
		// Points lying on a face count as outside, so x equal to minX returns false. A NaN
		// coordinate also returns false.
		return (x > this.minX) && (x < this.maxX) && (y > this.minY) && (y < this.maxY) && (z > this.minZ)
				&& (z < this.maxZ);
	}

	/**
	 * Finds boxClass's public constructor taking six primitive doubles and passes min corner then
	 * max corner. It is the counterpart of fromObject, and any reflection failure is wrapped in a
	 * RuntimeException.
	 */
	public Object copyReflective() {
		try {
			return boxClass.getConstructor(new Class[] { Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE,
					Double.TYPE, Double.TYPE }).newInstance(new Object[] { Double.valueOf(this.minX),
							Double.valueOf(this.minY), Double.valueOf(this.minZ), Double.valueOf(this.maxX),
							Double.valueOf(this.maxY), Double.valueOf(this.maxZ) });
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads each coordinate from the Bukkit Vectors, with sorting done by the delegated
	 * constructor.
	 */
	public BoundingBox(Vector vec1, Vector vec2) {
		this(vec1.getX(), vec1.getY(), vec1.getZ(), vec2.getX(), vec2.getY(), vec2.getZ());
	}

	public BoundingBox offsetVec(DoubleVector3 offset) {
		return offset(offset.getX(), offset.getY(), offset.getZ());
	}

	/**
	 * Unlike expand, moves only the face that the sign points to. On x 0..1, sx = -2 gives -2..1,
	 * sx = 3 gives 0..4, and sx = 0 leaves the axis unchanged.
	 */
	public BoundingBox stretch(double sx, double sy, double sz) {
		double minX = this.minX;
		double minY = this.minY;
		double minZ = this.minZ;

		double maxX = this.maxX;
		double maxY = this.maxY;
		double maxZ = this.maxZ;
		if (sx < 0.0D) {
			minX += sx;
		} else if (sx > 0.0D) {
			maxX += sx;
		}
		if (sy < 0.0D) {
			minY += sy;
		} else if (sy > 0.0D) {
			maxY += sy;
		}
		if (sz < 0.0D) {
			minZ += sz;
		} else if (sz > 0.0D) {
			maxZ += sz;
		}
		return new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
	}

	// Decodes one entry of the encoded string table on first use and caches it.
	private static String decodeString(int i, int __key, int __key2) {
		// Maps the request into the table by XORing i, __key2 and a constant, then masking to 16
		// bits. The table holds four entries, so any index above 3 throws
		// ArrayIndexOutOfBoundsException. Results are cached in decodedStrings, so each entry is
		// decoded once.
		int index = (i ^ __key2 ^ 0x2d37) & 0xffff;
		if (decodedStrings[index] == null) {
			char[] str = encodedStrings[index].toCharArray();
			int f = 0;
			// The low byte of the first encoded char selects a seed f from this lookup. Values 0
			// to 254 are listed, and 255 falls to the default.
			switch (str[0] & 0xFF) {
			case 0:
				f = 255;
				break;
			case 1:
				f = 145;
				break;
			case 2:
				f = 235;
				break;
			case 3:
				f = 219;
				break;
			case 4:
				f = 241;
				break;
			case 5:
				f = 154;
				break;
			case 6:
				f = 51;
				break;
			case 7:
				f = 105;
				break;
			case 8:
				f = 191;
				break;
			case 9:
				f = 92;
				break;
			case 10:
				f = 111;
				break;
			case 11:
				f = 86;
				break;
			case 12:
				f = 84;
				break;
			case 13:
				f = 83;
				break;
			case 14:
				f = 185;
				break;
			case 15:
				f = 224;
				break;
			case 16:
				f = 169;
				break;
			case 17:
				f = 162;
				break;
			case 18:
				f = 66;
				break;
			case 19:
				f = 238;
				break;
			case 20:
				f = 177;
				break;
			case 21:
				f = 168;
				break;
			case 22:
				f = 250;
				break;
			case 23:
				f = 91;
				break;
			case 24:
				f = 179;
				break;
			case 25:
				f = 192;
				break;
			case 26:
				f = 103;
				break;
			case 27:
				f = 27;
				break;
			case 28:
				f = 107;
				break;
			case 29:
				f = 140;
				break;
			case 30:
				f = 146;
				break;
			case 31:
				f = 49;
				break;
			case 32:
				f = 137;
				break;
			case 33:
				f = 183;
				break;
			case 34:
				f = 82;
				break;
			case 35:
				f = 33;
				break;
			case 36:
				f = 206;
				break;
			case 37:
				f = 230;
				break;
			case 38:
				f = 47;
				break;
			case 39:
				f = 166;
				break;
			case 40:
				f = 50;
				break;
			case 41:
				f = 118;
				break;
			case 42:
				f = 7;
				break;
			case 43:
				f = 81;
				break;
			case 44:
				f = 23;
				break;
			case 45:
				f = 131;
				break;
			case 46:
				f = 202;
				break;
			case 47:
				f = 4;
				break;
			case 48:
				f = 28;
				break;
			case 49:
				f = 55;
				break;
			case 50:
				f = 44;
				break;
			case 51:
				f = 245;
				break;
			case 52:
				f = 138;
				break;
			case 53:
				f = 125;
				break;
			case 54:
				f = 227;
				break;
			case 55:
				f = 210;
				break;
			case 56:
				f = 95;
				break;
			case 57:
				f = 242;
				break;
			case 58:
				f = 78;
				break;
			case 59:
				f = 226;
				break;
			case 60:
				f = 211;
				break;
			case 61:
				f = 133;
				break;
			case 62:
				f = 178;
				break;
			case 63:
				f = 80;
				break;
			case 64:
				f = 0;
				break;
			case 65:
				f = 2;
				break;
			case 66:
				f = 139;
				break;
			case 67:
				f = 200;
				break;
			case 68:
				f = 69;
				break;
			case 69:
				f = 116;
				break;
			case 70:
				f = 223;
				break;
			case 71:
				f = 234;
				break;
			case 72:
				f = 232;
				break;
			case 73:
				f = 41;
				break;
			case 74:
				f = 16;
				break;
			case 75:
				f = 251;
				break;
			case 76:
				f = 253;
				break;
			case 77:
				f = 189;
				break;
			case 78:
				f = 160;
				break;
			case 79:
				f = 205;
				break;
			case 80:
				f = 127;
				break;
			case 81:
				f = 174;
				break;
			case 82:
				f = 243;
				break;
			case 83:
				f = 158;
				break;
			case 84:
				f = 159;
				break;
			case 85:
				f = 225;
				break;
			case 86:
				f = 42;
				break;
			case 87:
				f = 187;
				break;
			case 88:
				f = 228;
				break;
			case 89:
				f = 39;
				break;
			case 90:
				f = 18;
				break;
			case 91:
				f = 31;
				break;
			case 92:
				f = 126;
				break;
			case 93:
				f = 101;
				break;
			case 94:
				f = 182;
				break;
			case 95:
				f = 254;
				break;
			case 96:
				f = 123;
				break;
			case 97:
				f = 102;
				break;
			case 98:
				f = 72;
				break;
			case 99:
				f = 203;
				break;
			case 100:
				f = 75;
				break;
			case 101:
				f = 196;
				break;
			case 102:
				f = 22;
				break;
			case 103:
				f = 197;
				break;
			case 104:
				f = 59;
				break;
			case 105:
				f = 15;
				break;
			case 106:
				f = 128;
				break;
			case 107:
				f = 213;
				break;
			case 108:
				f = 222;
				break;
			case 109:
				f = 36;
				break;
			case 110:
				f = 12;
				break;
			case 111:
				f = 100;
				break;
			case 112:
				f = 112;
				break;
			case 113:
				f = 37;
				break;
			case 114:
				f = 76;
				break;
			case 115:
				f = 163;
				break;
			case 116:
				f = 113;
				break;
			case 117:
				f = 20;
				break;
			case 118:
				f = 94;
				break;
			case 119:
				f = 165;
				break;
			case 120:
				f = 204;
				break;
			case 121:
				f = 175;
				break;
			case 122:
				f = 52;
				break;
			case 123:
				f = 60;
				break;
			case 124:
				f = 207;
				break;
			case 125:
				f = 151;
				break;
			case 126:
				f = 32;
				break;
			case 127:
				f = 199;
				break;
			case 128:
				f = 106;
				break;
			case 129:
				f = 170;
				break;
			case 130:
				f = 108;
				break;
			case 131:
				f = 29;
				break;
			case 132:
				f = 161;
				break;
			case 133:
				f = 6;
				break;
			case 134:
				f = 115;
				break;
			case 135:
				f = 229;
				break;
			case 136:
				f = 216;
				break;
			case 137:
				f = 198;
				break;
			case 138:
				f = 14;
				break;
			case 139:
				f = 19;
				break;
			case 140:
				f = 9;
				break;
			case 141:
				f = 73;
				break;
			case 142:
				f = 167;
				break;
			case 143:
				f = 13;
				break;
			case 144:
				f = 157;
				break;
			case 145:
				f = 40;
				break;
			case 146:
				f = 217;
				break;
			case 147:
				f = 239;
				break;
			case 148:
				f = 176;
				break;
			case 149:
				f = 3;
				break;
			case 150:
				f = 65;
				break;
			case 151:
				f = 240;
				break;
			case 152:
				f = 58;
				break;
			case 153:
				f = 25;
				break;
			case 154:
				f = 201;
				break;
			case 155:
				f = 96;
				break;
			case 156:
				f = 17;
				break;
			case 157:
				f = 38;
				break;
			case 158:
				f = 71;
				break;
			case 159:
				f = 121;
				break;
			case 160:
				f = 142;
				break;
			case 161:
				f = 45;
				break;
			case 162:
				f = 64;
				break;
			case 163:
				f = 194;
				break;
			case 164:
				f = 214;
				break;
			case 165:
				f = 180;
				break;
			case 166:
				f = 246;
				break;
			case 167:
				f = 150;
				break;
			case 168:
				f = 21;
				break;
			case 169:
				f = 119;
				break;
			case 170:
				f = 11;
				break;
			case 171:
				f = 130;
				break;
			case 172:
				f = 54;
				break;
			case 173:
				f = 46;
				break;
			case 174:
				f = 30;
				break;
			case 175:
				f = 172;
				break;
			case 176:
				f = 135;
				break;
			case 177:
				f = 247;
				break;
			case 178:
				f = 156;
				break;
			case 179:
				f = 79;
				break;
			case 180:
				f = 164;
				break;
			case 181:
				f = 87;
				break;
			case 182:
				f = 89;
				break;
			case 183:
				f = 68;
				break;
			case 184:
				f = 236;
				break;
			case 185:
				f = 186;
				break;
			case 186:
				f = 99;
				break;
			case 187:
				f = 173;
				break;
			case 188:
				f = 218;
				break;
			case 189:
				f = 244;
				break;
			case 190:
				f = 97;
				break;
			case 191:
				f = 152;
				break;
			case 192:
				f = 248;
				break;
			case 193:
				f = 215;
				break;
			case 194:
				f = 129;
				break;
			case 195:
				f = 188;
				break;
			case 196:
				f = 74;
				break;
			case 197:
				f = 43;
				break;
			case 198:
				f = 195;
				break;
			case 199:
				f = 56;
				break;
			case 200:
				f = 110;
				break;
			case 201:
				f = 67;
				break;
			case 202:
				f = 231;
				break;
			case 203:
				f = 10;
				break;
			case 204:
				f = 34;
				break;
			case 205:
				f = 143;
				break;
			case 206:
				f = 252;
				break;
			case 207:
				f = 77;
				break;
			case 208:
				f = 35;
				break;
			case 209:
				f = 221;
				break;
			case 210:
				f = 122;
				break;
			case 211:
				f = 85;
				break;
			case 212:
				f = 24;
				break;
			case 213:
				f = 134;
				break;
			case 214:
				f = 141;
				break;
			case 215:
				f = 117;
				break;
			case 216:
				f = 53;
				break;
			case 217:
				f = 70;
				break;
			case 218:
				f = 62;
				break;
			case 219:
				f = 57;
				break;
			case 220:
				f = 104;
				break;
			case 221:
				f = 147;
				break;
			case 222:
				f = 120;
				break;
			case 223:
				f = 153;
				break;
			case 224:
				f = 193;
				break;
			case 225:
				f = 132;
				break;
			case 226:
				f = 171;
				break;
			case 227:
				f = 63;
				break;
			case 228:
				f = 98;
				break;
			case 229:
				f = 208;
				break;
			case 230:
				f = 155;
				break;
			case 231:
				f = 48;
				break;
			case 232:
				f = 144;
				break;
			case 233:
				f = 181;
				break;
			case 234:
				f = 5;
				break;
			case 235:
				f = 1;
				break;
			case 236:
				f = 109;
				break;
			case 237:
				f = 184;
				break;
			case 238:
				f = 136;
				break;
			case 239:
				f = 26;
				break;
			case 240:
				f = 233;
				break;
			case 241:
				f = 220;
				break;
			case 242:
				f = 237;
				break;
			case 243:
				f = 249;
				break;
			case 244:
				f = 88;
				break;
			case 245:
				f = 61;
				break;
			case 246:
				f = 190;
				break;
			case 247:
				f = 149;
				break;
			case 248:
				f = 114;
				break;
			case 249:
				f = 148;
				break;
			case 250:
				f = 212;
				break;
			case 251:
				f = 124;
				break;
			case 252:
				f = 93;
				break;
			case 253:
				f = 90;
				break;
			case 254:
				f = 209;
				break;
			default:
				f = 8;
			}
			int key = f;

			// Builds two 8-bit keys from the low and high bytes of __key ^ __key2 minus the seed,
			// wrapping negatives into 0..255. For example, a low byte of 10 with seed 20 gives
			// -10, then 246.
			int mixed = __key ^ __key2;
			int _key1 = (mixed & 0xff) - key;
			if (_key1 < 0) {
				_key1 += 256;
			}
			int _key2 = ((mixed & 0xffff) >>> 8) - key;
			if (_key2 < 0) {
				_key2 += 256;
			}
			// Even positions use _key1 and odd positions use _key2. After each char, its key is
			// rotated right by 3 within 8 bits and XORed with the decoded char. Each output
			// therefore depends on every earlier char of the same parity, so decoding must start
			// from index 0.
			for (int j = 0; j < str.length; j++) {
				if (j % 2 == 0) {
					str[j] = (char) (str[j] ^ _key1);
					_key1 = ((_key1 >>> 3 | _key1 << 5) ^ str[j]) & 0xff;
				} else {
					str[j] = (char) (str[j] ^ _key2);
					_key2 = ((_key2 >>> 3 | _key2 << 5) ^ str[j]) & 0xff;
				}
			}
			// Interning makes repeated lookups return the same String instance as any equal
			// interned literal.
			decodedStrings[index] = new String(str).intern();
		}

		return decodedStrings[index];
	}

	/**
	 * Filled once by the static initializer. decodedStrings is a parallel cache of the same
	 * length, with null meaning not yet decoded.
	 */
	private static final String[] encodedStrings;
	private static final String[] decodedStrings;
	/**
	 * Public and mutable. Reassigning accessor or boxClass changes what fromObject and
	 * copyReflective read and build.
	 */
	public static ReflectionAccessor accessor;
	public static ClassLoaderHelper classLoader;
	public static Class boxClass;

	// Unpacks the encoded string table, then resolves the wrapped class and its field accessor.
	static {
		// __key is passed to decodeString when loading the class below.
		int __key = 107;
		String[] strings = new String[4];
		int __offset = 0;
		String str = "";
		int len = "".length();
		int _iteration = 6;
		int _index = -1;
		// Reads the source as length-prefixed runs. The first run is 6 chars long, and the char
		// right after each run gives the next run's length. Each decoded run is stored in order
		// into strings.
		label187: while (true) {
			_index++;
			String tmp = str.substring(_index, _index + _iteration);
			int _tmp = -1;
			while (true) {
				char[] chars = tmp.toCharArray();
				int f = 0;
				do {
					char c = chars[f];
					int _key;
					// The XOR key for each char cycles with period 7 by position within the run.
					switch (f % 7) {
						case 0:
							_key = 16;
							break;
						case 1:
							_key = 56;
							break;
						case 2:
							_key = 96;
							break;
						case 3:
							_key = 113;
							break;
						case 4:
							_key = 113;
							break;
						case 5:
							_key = 52;
							break;
						default:
							_key = 24;
							break;
					}
					chars[f] = (char) (c ^ _key);
					f++;
				} while (f < chars.length);
				String _unique = new String(chars).intern();
				// _tmp is -1 while reading the first source and 0 while reading the second. When
				// the first source ends, the default branch switches to the second one, starting
				// with a run length of 13. When the second one ends, the labeled break leaves both
				// loops.
				switch (_tmp) {
					case 0:
						strings[(__offset++)] = _unique;
						_index += _iteration;
						if (_index < len) {
							_iteration = str.charAt(_index);
							break;
						}
						break label187;
					default:
						strings[(__offset++)] = _unique;
						_index += _iteration;
						if (_index < len) {
							_iteration = str.charAt(_index);
							continue label187;
						}
						str = "";
						len = "".length();
						_iteration = 13;
						_index = -1;
						break;
				}
				_index++;
				tmp = str.substring(_index, _index + _iteration);
				_tmp = 0;
			}
		}
		// The order matters: the tables must be set before decodeString runs on the next lines,
		// and the accessor needs boxClass loaded first. An exception here surfaces as an
		// ExceptionInInitializerError, so no BoundingBox method can be used afterwards.
		encodedStrings = strings;
		decodedStrings = new String[4];
		classLoader = new ClassLoaderHelper();
		boxClass = classLoader.loadClass(new String[] { StringDecoder.decode(decodeString(11615, 32600, __key)) });
		accessor = new ReflectionAccessor(boxClass);
	}
}
