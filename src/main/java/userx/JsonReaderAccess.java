package userx;

import com.google.gson.internal.JsonReaderInternalAccess;

import java.io.IOException;

/**
 * Lets a map adapter read an object's member name as a value, so that keys of any type can be
 * read by their own adapters.
 */
public final class JsonReaderAccess {
    public static final JsonReaderAccess INSTANCE = new JsonReaderAccess();

    public void promoteNameToValue(JsonReader reader) {
        try {
            JsonReaderInternalAccess.INSTANCE.promoteNameToValue(reader.in);
        } catch (IOException e) {
            throw JsonReader.wrap(e);
        }
    }
}
