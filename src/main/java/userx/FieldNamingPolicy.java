package userx;

import java.lang.reflect.Field;

/**
 * Names a field in JSON when it has no {@link SerializedName}: the value of its {@link JsonName} or
 * {@link JsonField} annotation, else the field's own name.
 */
public enum FieldNamingPolicy {
    IDENTITY;

    public String translateName(Field field) {
        JsonName jsonName = field.getAnnotation(JsonName.class);
        if (jsonName != null) {
            return jsonName.value();
        }
        JsonField jsonField = field.getAnnotation(JsonField.class);
        if (jsonField != null) {
            return jsonField.value();
        }
        return field.getName();
    }
}
