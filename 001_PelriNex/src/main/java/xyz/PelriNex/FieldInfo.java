/*
 * Declares a field annotation kept at runtime, so reflection can read each annotated field's
 * description, names and optional nested values.
 */
package xyz.PelriNex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldInfo {

    boolean isPrivate() default true;
    boolean enabled = false;

    String description();

    String[] names();

    AnnotationValue[] nested() default {};

}
