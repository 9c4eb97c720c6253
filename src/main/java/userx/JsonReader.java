package userx;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a JSON stream token by token for the type adapters. The tokenizing is Gson's stream reader,
 * in lenient mode (the web page bridge sends single-quoted names); its checked exceptions come out
 * as {@link JsonSyntaxException} for malformed text and {@link JsonIoException} otherwise.
 */
public class JsonReader {
    final com.google.gson.stream.JsonReader in;

    public JsonReader(Reader reader) {
        in = new com.google.gson.stream.JsonReader(reader);
        in.setLenient(true);
    }

    static RuntimeException wrap(IOException e) {
        return e instanceof MalformedJsonException ? new JsonSyntaxException(e) : new JsonIoException(e);
    }

    public JsonToken peek() {
        try {
            return JsonToken.valueOf(in.peek().name());
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public void beginArray() {
        try {
            in.beginArray();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public void endArray() {
        try {
            in.endArray();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public void beginObject() {
        try {
            in.beginObject();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public void endObject() {
        try {
            in.endObject();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public boolean hasNext() {
        try {
            return in.hasNext();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public String nextName() {
        try {
            return in.nextName();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public String nextString() {
        try {
            return in.nextString();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public boolean nextBoolean() {
        try {
            return in.nextBoolean();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    public void nextNull() {
        try {
            in.nextNull();
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    /**
     * The number's text, parsed only when a caller asks for a given type.
     */
    public Number nextNumber() {
        return new LazyNumber(nextString());
    }

    public void skipValue() {
        try {
            in.skipValue();
        } catch (IOException e) {
            throw wrap(e);
        }
    }
}
