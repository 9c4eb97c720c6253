/*
 * Base class for two-way JSON conversion of one type. Subclasses supply streaming write and read.
 * toJsonTree reuses write to build an in-memory element, and nullSafe wraps an adapter so that
 * JSON null maps to and from Java null.
 */
package userx;

import java.io.IOException;

public abstract class TypeAdapter<T> {

    public abstract void write(JsonWriter out, T value);

    public abstract T read(JsonReader in);

    /**
     * Gets the tree by running the normal write against a writer that builds elements in memory
     * instead of text, so any subclass supports trees without extra code.
     */
    public final JsonElement toJsonTree(T value) {
        try {
            // write declares no checked exceptions; this keeps the IOException handler compilable
            if (false) {
                // Since the condition is false, this never runs.
                throw (IOException) null;
            }
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, value);
            return jsonWriter.getResult();
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }

    /**
     * Null is handled in the wrapper, so the wrapped adapter's write and read never see a null
     * value or a JSON null token.
     */
    public final TypeAdapter<T> nullSafe() {
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) {
                if (value == null) {
                    out.nullValue();
                } else {
                    TypeAdapter.this.write(out, value);
                }
            }
            @Override
            public T read(JsonReader reader) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                return TypeAdapter.this.read(reader);
            }
        };
    }
}
