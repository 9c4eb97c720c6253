/*
 * Builds a US-locale SimpleDateFormat by joining a date pattern and a time pattern with a space.
 * Each pattern is chosen by a DateFormat style constant.
 */
package userx;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The US date and time patterns that older Java runtimes produced for a DateFormat style.
 */
public final class DateFormatProvider {

    public static DateFormat getUsDateTimeFormat(int dateStyle, int timeStyle) {
        // E.g. MEDIUM and SHORT give "MMM d, yyyy h:mm a".
        return new SimpleDateFormat(datePattern(dateStyle) + " " + timePattern(timeStyle), Locale.US);
    }

    private static String datePattern(int style) {
        switch (style) {
            case DateFormat.SHORT:
                return "M/d/yy";
            case DateFormat.MEDIUM:
                return "MMM d, yyyy";
            case DateFormat.LONG:
                return "MMMM d, yyyy";
            // FULL and any unknown style get the pattern with the full weekday.
            default:
                return "EEEE, MMMM d, yyyy";
        }
    }

    private static String timePattern(int style) {
        switch (style) {
            case DateFormat.SHORT:
                return "h:mm a";
            case DateFormat.MEDIUM:
                return "h:mm:ss a";
            // LONG, FULL and any unknown style include the time zone.
            default:
                return "h:mm:ss a z";
        }
    }
}
