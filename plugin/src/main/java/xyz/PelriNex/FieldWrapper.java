/*
 * Wraps one reflective Field and offers two kinds of access. getOrThrow and set rethrow any
 * reflection failure as an unchecked RuntimeException. getQuietly returns null and setQuietly does
 * nothing when access fails. equals and hashCode delegate to the wrapped Field, so two wrappers of
 * the same field behave as one key in hash-based collections.
 */
package xyz.PelriNex;

import java.lang.reflect.Field;

public class FieldWrapper extends StringUtilBase
{
    private final Field field;
    
    public FieldWrapper(final Field field) {
        this.field = field;
    }
    
    public String getName() {
        return this.field.getName();
    }
    
    public Object getOrThrow(final Object instance) {
        try {
            return this.field.get(instance);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * A null result can mean either that the field holds null or that the access failed.
     */
    public Object getQuietly(final Object instance) {
        try {
            return this.field.get(instance);
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    public void set(final Object instance, final Object value) {
        try {
            this.field.set(instance, value);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public void setQuietly(final Object instance, final Object value) {
        try {
            this.field.set(instance, value);
        }
        catch (Exception ex) {}
    }
    
    @Override
    public boolean checkState() {
        // The constructor accepts null, so this reports whether a field was actually supplied.
        return this.field != null;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The classes must match exactly, so a subclass instance is never equal to a plain
        // FieldWrapper.
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final FieldWrapper that = (FieldWrapper)obj;
        // Two wrappers that both hold null are equal, which agrees with hashCode returning 0 for
        // null.
        if (this.field != null) {
            if (!this.field.equals(that.field)) {
                return false;
            }
        }
        else if (that.field != null) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return (this.field != null) ? this.field.hashCode() : 0;
    }
    
    public Field getField() {
        return this.field;
    }
}
