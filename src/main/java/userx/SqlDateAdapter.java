/*
 * Converts java.sql.Date to and from JSON strings with one SimpleDateFormat pattern: an
 * abbreviated month name, the day and a four-digit year, in the default locale. FACTORY returns a
 * new adapter only when the requested raw type is exactly java.sql.Date, so subclasses get null.
 */
package userx;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends TypeAdapter<Date> {
    public static final AdapterFactory FACTORY = new AdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(JsonSerializer gson, GenericType<T> type) {
            SqlDateAdapter adapter = null;
            if (type.getRawType() == Date.class) {
                adapter = new SqlDateAdapter();
            }
            return (TypeAdapter<T>) adapter;
        }
    };
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public void write(JsonWriter jsonWriter, Date value) {
        // SimpleDateFormat keeps mutable state and is not thread-safe, so both directions lock the
        // adapter while they use the shared format.
        synchronized (this) {
            jsonWriter.value(value == null ? null : this.format.format(value));
        }
    }

    @Override
    public Date read(JsonReader jsonReader) {
        synchronized (this) {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            try {
                // Only the parsed millisecond instant is kept; a string that does not match the
                // pattern raises JsonSyntaxException wrapping the ParseException.
                Date date = new Date(this.format.parse(jsonReader.nextString()).getTime());
                return date;
            } catch (ParseException e) {
                throw new JsonSyntaxException((Throwable) e);
            }
        }
    }
}
