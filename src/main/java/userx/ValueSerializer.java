package userx;

import java.lang.reflect.Type;

/**
 * Turns a value into a JSON tree; named by {@link CustomAdapter}.
 */
public interface ValueSerializer<T> {
    JsonElement serialize(T src, Type typeOfSrc);
}
