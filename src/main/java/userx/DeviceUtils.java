package userx;

import android.os.Build;

public final class DeviceUtils {

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Android's DateFormat already gives the US medium pattern, so no extra format is needed.
     */
    public static boolean needsUsDateFormat() {
        return false;
    }
}
