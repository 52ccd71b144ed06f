package xyz.PelriNex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so fields can be read by reflection. targets and name have no default and
 * must always be given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldSetting {
    boolean enabled() default true;

    String[] targets();

    String name();

    Rule[] exceptions() default {};
}
