/*
 * Writes a JsonElement tree to a JsonWriter depth first, calling itself for each object member.
 */
package userx;

import java.util.Map;

/**
 * Writes an in-memory {@link JsonElement} to a stream.
 */
public final class JsonElementWriter {

    public static void write(JsonElement element, JsonWriter out) {
        // A Java null is written the same way as a NullValue.
        if (element == null || element.isJsonNull()) {
            out.nullValue();
        } else if (element.isJsonPrimitive()) {
            PrimitiveValue primitive = element.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                out.value(primitive.getNumber());
            } else if (primitive.isBoolean()) {
                out.value(primitive.getBoolean());
            } else {
                out.value(primitive.getString());
            }
        } else {
            // Any element that is neither null nor a primitive is written as a JsonObject, with
            // members in entrySet order.
            out.beginObject();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                out.name(e.getKey());
                write(e.getValue(), out);
            }
            out.endObject();
        }
    }
}
