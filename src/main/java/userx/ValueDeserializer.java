package userx;

import java.lang.reflect.Type;

/**
 * Turns a JSON tree into a value; named by {@link CustomAdapter}.
 */
public interface ValueDeserializer<T> {
    T deserialize(JsonElement json, Type typeOfT);
}
