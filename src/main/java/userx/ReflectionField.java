/*
 * Accepts a reflection field and rejects null through Validator at construction.
 */
package userx;

import java.lang.reflect.Field;

public final class ReflectionField {

    public ReflectionField(Field field) {
        Validator.requireNonNull(field);
    }
}
