/*
 * Wraps a Class so it can be instantiated through its no-argument constructor and compared by the
 * wrapped class.
 */
package xyz.PelriNex;

/**
 * <p>
 * Holds a reference to a Class object.
 * </p>
 */
public class ClassHolder extends StringUtilBase {

	private final Class type;

	public ClassHolder(Class type) {
		this.type = type;
	}

	public Class getType() {
		return type;
	}

	public String getClassName() {
		return this.type.getName();
	}

	@Override
	public boolean checkState() {
		try {
			if (this.type != null)
				return true;
		} catch (RuntimeException e) {
			throw e;
		}
		return false;
	}

	/**
	 * Any reflective failure, such as a missing no-arg constructor, is rethrown wrapped in an
	 * unchecked RuntimeException.
	 */
	public Object newInstance() {
		try {
			return this.type.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Works like newInstance but returns null instead of throwing on any failure.
	 */
	public Object newInstanceOrNull() {
		try {
			return this.type.newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		try {
			if (this == o)
				return true;
			// A subclass instance never equals a ClassHolder, since the runtime classes must match
			// exactly.
			if (o == null || getClass() != o.getClass())
				return false;
			ClassHolder other = (ClassHolder) o;
			boolean result;
			if (this.type != null)
				result = this.type.equals(other.type);
			else {
				result = other.type == null;
			}
			return result;
		} catch (RuntimeException e) {
			throw e;
		}
	}

	@Override
	public int hashCode() {
		// A null type hashes to 0, which agrees with equals treating two null types as equal.
		return (type != null ? type.hashCode() : 0);
	}
}
