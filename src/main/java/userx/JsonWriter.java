/*
 * Wraps Gson's streaming writer so that each call forwards to it, returns this for chaining, and
 * rethrows any IOException as the unchecked JsonIoException. Names whose value is null are left
 * out because null serialization is switched off at construction. The protected no-argument
 * constructor leaves no underlying writer, for subclasses that produce something other than text.
 */
package userx;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a JSON stream for the type adapters, through Gson's stream writer. A name followed by a
 * null value is left out, as is the serializer's default. Subclasses that build a tree instead
 * (JsonTreeWriter) override every method.
 */
public class JsonWriter {
    private final com.google.gson.stream.JsonWriter out;

    public JsonWriter(Writer writer) {
        out = new com.google.gson.stream.JsonWriter(writer);
        // With this off, Gson drops a pending name together with its null value; e.g.
        // name("x").nullValue() inside an object emits nothing.
        out.setSerializeNulls(false);
    }

    protected JsonWriter() {
        // No stream exists in this mode, so a subclass built this way has to override each public
        // method instead of calling up to these.
        out = null;
    }

    public JsonWriter beginArray() {
        try {
            out.beginArray();
            return this;
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }

    public JsonWriter endArray() {
        try {
            out.endArray();
            return this;
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }

    public JsonWriter beginObject() {
        try {
            out.beginObject();
            return this;
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }

    public JsonWriter endObject() {
        try {
            out.endObject();
            return this;
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }

    public JsonWriter name(String name) {
        try {
            out.name(name);
            return this;
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }

    public JsonWriter value(String value) {
        try {
            out.value(value);
            return this;
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }

    public JsonWriter value(boolean value) {
        try {
            out.value(value);
            return this;
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }

    public JsonWriter value(Number value) {
        try {
            out.value(value);
            return this;
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }

    public JsonWriter nullValue() {
        try {
            out.nullValue();
            return this;
        } catch (IOException e) {
            throw new JsonIoException(e);
        }
    }
}
