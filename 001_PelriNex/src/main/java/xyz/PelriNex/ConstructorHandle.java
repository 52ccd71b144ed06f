/*
 * Wraps a reflective constructor so callers can build objects from an argument array. One creation
 * method propagates failures and the other swallows them, while equality and hashing delegate to
 * the wrapped constructor.
 */
package xyz.PelriNex;

import java.lang.reflect.Constructor;

public class ConstructorHandle extends LabelText {

    private final Constructor constructor;

    public ConstructorHandle(Constructor constructor) {
        this.constructor = constructor;
    }

    /**
     * Any reflective failure is rethrown wrapped in an unchecked RuntimeException, including an
     * exception thrown by the constructor body itself.
     */
    public Object newInstance(Object[] parameters) {
        try {
            return constructor.newInstance(parameters);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int hashCode() {
        // The constant expression evaluates to zero, so a handle without a constructor hashes to
        // 0, consistent with equals treating two null constructors as equal.
        return constructor == null ? 0xe7f2ad - 0xe7f2ad : constructor.hashCode();
    }

    /**
     * Makes the same call as newInstance, but any failure returns null instead of throwing.
     */
    public Object newInstanceOrNull(Object[] parameters) {
        try {
            return constructor.newInstance(parameters);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // These constant comparisons evaluate to true for the same object and to false for null or
        // a different runtime class.
        if (this == obj) return 0xe7f2ad - 0xe7f2ac != 0;
        if (obj == null || getClass() != obj.getClass()) return 0xaab4ab - 0xaab4ab != 0;

        final ConstructorHandle that = (ConstructorHandle) obj;

        if (constructor == null) return that.constructor == null;
        return constructor.equals(that.constructor);
    }


    public Class[] getParameterTypes() {
        return constructor.getParameterTypes();
    }

    public Constructor getConstructor() {
        return constructor;
    }

    @Override
    public boolean checkState() {
        return constructor != null;
    }

}
