package userx;

/**
 * A JSON value held in memory: {@link JsonObject}, {@link PrimitiveValue} or {@link NullValue}.
 */
public abstract class JsonElement {

    public boolean isJsonArray() {
        return false;
    }

    public boolean isJsonObject() {
        return this instanceof JsonObject;
    }

    public boolean isJsonPrimitive() {
        return this instanceof PrimitiveValue;
    }

    public boolean isJsonNull() {
        return this instanceof NullValue;
    }

    public PrimitiveValue getAsJsonPrimitive() {
        if (isJsonPrimitive()) {
            return (PrimitiveValue) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }
}
