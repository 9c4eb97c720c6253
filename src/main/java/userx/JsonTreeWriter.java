/*
 * Builds an in-memory tree of JsonObject and primitive values from the same call sequence that
 * JsonWriter turns into text. Open objects sit on a stack, and the top one receives each named
 * value. name() parks the key in pendingName until the next value or beginObject uses it. A value
 * written with no open object becomes the single result, which getResult hands back once every
 * object is closed.
 */
package userx;

import java.util.ArrayList;
import java.util.List;

/**
 * A writer that builds {@link JsonElement}s in memory instead of text. There is no array element
 * type here, so arrays can't be written into a tree.
 */
public final class JsonTreeWriter extends JsonWriter {
    private final List<JsonObject> stack = new ArrayList<>();
    private String pendingName;
    private JsonElement result = NullValue.INSTANCE;

    public JsonTreeWriter() {
        super();
    }

    public JsonElement getResult() {
        // While an object is still open the tree is incomplete, so reading it is refused.
        if (!stack.isEmpty()) {
            throw new IllegalStateException("Expected one JSON element but was " + stack);
        }
        return result;
    }

    private void put(JsonElement value) {
        if (pendingName != null) {
            // A named null is dropped rather than stored, as the text writer does with
            // serializeNulls off; e.g. name("a") then nullValue() leaves no "a" key.
            if (!value.isJsonNull()) {
                stack.get(stack.size() - 1).putElement(pendingName, value);
            }
            pendingName = null;
        } else if (stack.isEmpty()) {
            result = value;
        } else {
            throw new IllegalStateException("Value without a name");
        }
    }

    @Override
    public JsonWriter beginArray() {
        throw new UnsupportedOperationException("arrays are not written into trees");
    }

    @Override
    public JsonWriter endArray() {
        throw new UnsupportedOperationException("arrays are not written into trees");
    }

    @Override
    public JsonWriter beginObject() {
        JsonObject object = new JsonObject();
        // Attaching the object before pushing it puts a nested object into its parent, not into
        // itself.
        put(object);
        stack.add(object);
        return this;
    }

    @Override
    public JsonWriter endObject() {
        if (stack.isEmpty() || pendingName != null) {
            throw new IllegalStateException();
        }
        stack.remove(stack.size() - 1);
        return this;
    }

    @Override
    public JsonWriter name(String name) {
        if (stack.isEmpty() || pendingName != null) {
            throw new IllegalStateException();
        }
        pendingName = name;
        return this;
    }

    @Override
    public JsonWriter value(String value) {
        put(value == null ? NullValue.INSTANCE : new PrimitiveValue(value));
        return this;
    }

    @Override
    public JsonWriter value(boolean value) {
        put(new PrimitiveValue(value));
        return this;
    }

    @Override
    public JsonWriter value(Number value) {
        put(value == null ? NullValue.INSTANCE : new PrimitiveValue(value));
        return this;
    }

    @Override
    public JsonWriter nullValue() {
        put(NullValue.INSTANCE);
        return this;
    }
}
