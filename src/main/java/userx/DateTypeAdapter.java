/*
 * Converts java.util.Date values to and from JSON strings. The constructor fills an ordered list
 * of DateFormat instances: US medium date-time first, then the device default if its locale is not
 * US, then an extra US format when DeviceUtils asks for one. Writing always uses the first format.
 * Reading tries each format in order, falls back to ISO 8601, and throws JsonSyntaxException when
 * nothing matches. Both paths lock on the adapter, because DateFormat instances keep mutable
 * state.
 */
package userx;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * кастомный адаптер для даты
 */
public final class DateTypeAdapter extends TypeAdapter<Date> {
    public static final AdapterFactory
            FACTORY = new AdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(JsonSerializer gson, GenericType<T> type) {
            // The raw type is compared with ==, so only the exact Date class matches and
            // subclasses get no adapter from this factory.
            return type.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
        }
    };

    /**
     * разрешенные форматы даты
     */
    private final List<DateFormat> formats = new ArrayList<DateFormat>();

    /**
     * конструктор, добавляем форматы
     */
    public DateTypeAdapter() {
        // Because this is index 0, it is the format write uses, so output is US medium style
        // whatever the device locale.
        formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US));

        // Let's add user locale to the list
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
        if (DeviceUtils.needsUsDateFormat()) {
            formats.add(DateFormatProvider.getUsDateTimeFormat(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
    }

    /**
     * парсинг даты
     *
     * @param localeDeviceTime строка
     * @return дата
     */
    private java.util.Date parseDate(String localeDeviceTime) {
        synchronized (this) {
            for (DateFormat format : formats) {
                try {
                    // The first format that parses wins, and a ParseException only moves on to the
                    // next format in the list.
                    return format.parse(localeDeviceTime);
                } catch (ParseException ignored) {
                }
            }
            try {
                // ISO 8601 is tried only after every locale format has failed.
                return Iso8601Utils.parse(localeDeviceTime, new ParsePosition(0));
            } catch (ParseException e) {
                // The unparseable input string becomes the exception message, with the ISO parse
                // failure as the cause.
                throw new JsonSyntaxException(localeDeviceTime, e);
            }
        }
    }

    /**
     * запись
     *
     * @param out   {@link JsonWriter}
     * @param value дата
     */
    @Override
    public void write(JsonWriter out, Date value) {
        synchronized (this) {
            if (value == null) {
                out.nullValue();
                return;
            }
            DateFormat dateFormat = formats.get(0);
            String dateFormatAsString = dateFormat.format(value);
            out.value(dateFormatAsString);
        }
    }

    /**
     * чтение
     *
     * @param in {@link JsonReader}
     * @return дата
     */
    @Override
    public java.util.Date read(JsonReader in) {
        // A JSON null must be consumed with nextNull so the reader advances, and it maps to a null
        // Date.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return parseDate(in.nextString());
    }
}
