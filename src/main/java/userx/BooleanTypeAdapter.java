/*
 * Reads and writes Boolean values for JsonSerializer, which picks this adapter for both boolean
 * and Boolean.
 */
package userx;

/**
 * Booleans, read from JSON booleans or from the text "true"/"false" (a map key).
 */
public final class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    public static final BooleanTypeAdapter ADAPTER = new BooleanTypeAdapter();

    @Override
    public void write(JsonWriter out, Boolean value) {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Text counts as true only when it equals true ignoring case, so any other text, such as
        // yes, reads as false.
        if (token == JsonToken.STRING) {
            return Boolean.parseBoolean(in.nextString());
        }
        // Any other token, such as a number, makes nextBoolean throw.
        return in.nextBoolean();
    }
}
