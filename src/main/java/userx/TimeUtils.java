/*
 * Clock helpers: now prefers TrueTime's network-synchronised time and falls back to the device
 * clock when TrueTime is not initialised or throws; formatCurrentTime renders that value in the
 * default time zone.
 */
package userx;

import android.os.SystemClock;

import com.instacart.library.truetime.TrueTime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String formatCurrentTime() {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date(now()));
    }

    public static long now() {
        Long trueTimeMillis = getTrueTimeMillis();
        Long l = trueTimeMillis;
        if (trueTimeMillis == null) {
            l = getSystemTime();
        }
        return l.longValue();
    }

    /**
     * Null means no TrueTime value, whether the library is not initialised or the call threw.
     */
    public static Long getTrueTimeMillis() {
        try {
            if (TrueTime.isInitialized()) {
                return Long.valueOf(TrueTime.now().getTime());
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Milliseconds since boot, unaffected by changes to the wall clock, unlike now.
     */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }
}
