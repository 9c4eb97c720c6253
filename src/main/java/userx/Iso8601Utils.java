package userx;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Parses ISO 8601 dates such as 2021-03-01T10:15:30.123+06:00; the parsing is Gson's.
 */
public final class Iso8601Utils {

    public static Date parse(String date, ParsePosition pos) throws ParseException {
        return com.google.gson.internal.bind.util.ISO8601Utils.parse(date, pos);
    }
}
