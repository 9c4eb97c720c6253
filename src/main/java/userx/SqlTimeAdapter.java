/*
 * Converts java.sql.Time to and from JSON strings with a 12-hour pattern of hours, minutes,
 * seconds and an AM/PM marker. FACTORY returns a new adapter only when the requested raw type is
 * exactly java.sql.Time, so subclasses get null.
 */
package userx;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlTimeAdapter extends TypeAdapter<Time> {
    public static final AdapterFactory FACTORY = new AdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(JsonSerializer gson, GenericType<T> type) {
            SqlTimeAdapter adapter = null;
            if (type.getRawType() == Time.class) {
                adapter = new SqlTimeAdapter();
            }
            return (TypeAdapter<T>) adapter;
        }
    };
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public void write(JsonWriter jsonWriter, Time value) {
        // SimpleDateFormat keeps mutable state and is not thread-safe, so both directions lock the
        // adapter while they use the shared format.
        synchronized (this) {
            jsonWriter.value(value == null ? null : this.format.format(value));
        }
    }

    @Override
    public Time read(JsonReader jsonReader) {
        synchronized (this) {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            try {
                // The pattern has no date fields, so the date part of the parsed instant comes
                // from the formatter's defaults; a string that does not match raises
                // JsonSyntaxException wrapping the ParseException.
                Time time = new Time(this.format.parse(jsonReader.nextString()).getTime());
                return time;
            } catch (ParseException e) {
                throw new JsonSyntaxException((Throwable) e);
            }
        }
    }
}
