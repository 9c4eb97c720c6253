/*
 * Static front end the workers use to turn request and response models into JSON and back. All
 * calls share one JsonSerializer, so its adapter cache is built once and reused. The String
 * overloads return null for null or blank text instead of failing.
 */
package pro.userx.server.workers;

import java.io.Reader;
import java.lang.reflect.Type;

import userx.JsonSerializer;

/**
 * The workers' JSON conversion, through one shared serializer.
 */
public final class JsonMapper {
    private static final JsonSerializer serializer = new JsonSerializer();

    public static String serialize(Object src) {
        return serializer.serialize(src);
    }

    public static <T> T deserialize(String json, Class<T> type) {
        return serializer.deserialize(json, type);
    }

    public static <T> T deserialize(String json, Type type) {
        return serializer.deserialize(json, type);
    }

    public static <T> T deserialize(Reader json, Class<T> type) {
        return serializer.deserialize(json, type);
    }
}
