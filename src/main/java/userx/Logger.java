package userx;

import android.util.Log;

/**
 * The SDK's log, under the tag "UserX". Each call takes a tag or message, optional further text
 * and an optional Throwable, in any of the forms the SDK uses. Debug and info lines are written
 * only when the server's config turns debugging on.
 */
public final class Logger {
    private static final String TAG = "UserX";

    public static void debug(Object... parts) {
        print(Log.DEBUG, parts);
    }

    public static void logDebug(Object... parts) {
        print(Log.DEBUG, parts);
    }

    public static void info(Object... parts) {
        print(Log.INFO, parts);
    }

    public static void logInfo(Object... parts) {
        print(Log.INFO, parts);
    }

    public static void warn(Object... parts) {
        print(Log.WARN, parts);
    }

    public static void logWarning(Object... parts) {
        print(Log.WARN, parts);
    }

    public static void log(Object... parts) {
        print(Log.WARN, parts);
    }

    public static void error(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void logError(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void exception(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void logException(Object... parts) {
        print(Log.ERROR, parts);
    }

    private static void print(int priority, Object[] parts) {
        if (priority < Log.WARN && !UserXPreferences.isDebug()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        Throwable error = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                error = (Throwable) part;
            } else {
                if (message.length() > 0) {
                    message.append(": ");
                }
                message.append(part);
            }
        }
        if (error != null) {
            message.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, TAG, message.toString());
    }
}
