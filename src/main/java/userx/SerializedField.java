/*
 * Runtime field annotation with separate serialize and deserialize flags; both default to true, so
 * a bare annotation enables both directions.
 */
package userx;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface SerializedField {
    boolean deserialize() default true;

    boolean serialize() default true;
}
