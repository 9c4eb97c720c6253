/*
 * Runtime annotation for types and fields that names a class through value; nullSafe defaults to
 * true. ReflectiveAdapterFactory reads it from fields.
 */
package userx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface CustomAdapter {
    boolean nullSafe() default true;

    Class<?> value();
}
