/*
 * Bridges tree-based converters to the streaming reader and writer. Writing turns the value into a
 * tree with the serializer and then streams that tree. Reading builds a tree from the reader and
 * hands it to the deserializer. A missing side sends that direction to a delegate adapter. The
 * delegate is looked up once, on first use, and then reused. With skipPast set, the lookup goes
 * past that factory, so this adapter is not returned again.
 */
package userx;

/**
 * Adapts a {@link ValueSerializer} and {@link ValueDeserializer} pair to the stream: values go
 * through an in-memory tree. A missing side falls back to the next adapter for the type.
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    private final ValueSerializer<T> serializer;
    private final ValueDeserializer<T> deserializer;
    private final JsonSerializer context;
    private final GenericType<T> type;
    private final AdapterFactory skipPast;
    private TypeAdapter<T> delegate;

    @SuppressWarnings("unchecked")
    public TreeTypeAdapter(ValueSerializer<?> serializer, ValueDeserializer<?> deserializer,
                           JsonSerializer context, GenericType<T> type, AdapterFactory skipPast) {
        this.serializer = (ValueSerializer<T>) serializer;
        this.deserializer = (ValueDeserializer<T>) deserializer;
        this.context = context;
        this.type = type;
        this.skipPast = skipPast;
    }

    private TypeAdapter<T> delegate() {
        if (delegate == null) {
            // Null until the first read or write that lacks a converter.
            delegate = skipPast == null ? context.getAdapter(type) : context.getDelegateAdapter(skipPast, type);
        }
        return delegate;
    }

    @Override
    public void write(JsonWriter out, T value) {
        if (serializer == null) {
            delegate().write(out, value);
        } else if (value == null) {
            out.nullValue();
        } else {
            JsonElementWriter.write(serializer.serialize(value, type.getType()), out);
        }
    }

    @Override
    public T read(JsonReader in) {
        if (deserializer == null) {
            return delegate().read(in);
        }
        JsonElement tree = readTree(in);
        // A JSON null yields null without calling the deserializer.
        return tree.isJsonNull() ? null : deserializer.deserialize(tree, type.getType());
    }

    /**
     * Recursive, so nested objects become nested trees: {"a":{"b":1}} gives an object holding "a",
     * which maps to an object holding "b" as a number primitive.
     */
    private static JsonElement readTree(JsonReader in) {
        switch (in.peek()) {
            case BEGIN_OBJECT:
                JsonObject object = new JsonObject();
                in.beginObject();
                while (in.hasNext()) {
                    object.putElement(in.nextName(), readTree(in));
                }
                in.endObject();
                return object;
            case STRING:
                return new PrimitiveValue(in.nextString());
            case NUMBER:
                return new PrimitiveValue(in.nextNumber());
            case BOOLEAN:
                return new PrimitiveValue(in.nextBoolean());
            case NULL:
                in.nextNull();
                return NullValue.INSTANCE;
            default:
                // Arrays and any other token stop the read, so a deserializer here never receives
                // an array.
                throw new JsonSyntaxException("arrays are not read into trees");
        }
    }
}
