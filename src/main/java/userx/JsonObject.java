package userx;

import java.util.Map;
import java.util.Set;

/**
 * An object type in JSON: name-value pairs whose values are {@link JsonElement}s. Null values are
 * stored as {@link NullValue}.
 */
public final class JsonObject extends JsonElement {

    /**
     * An insertion-ordered map, so entry order follows the order in which keys were first put.
     */
    private final KeyedMap<String, JsonElement> elements = new KeyedMap<>();

    /**
     * A null value is stored as NullValue.INSTANCE, so the key stays present. Putting an existing
     * key replaces its value.
     */
    public void putElement(final String key, final JsonElement object) {
        JsonElement element = object;
        if (element == null)
            element = NullValue.INSTANCE;

        elements.put(key, element);
    }

    @Override
    public boolean equals(final Object other) {
        return other == this || other instanceof JsonObject && ((JsonObject)other).elements.equals(elements);
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return elements.entrySet();
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
