package pro.userx;

import android.os.Build;

import userx.UserXPreferences;

/**
 * Whether recording may run now: on API 21 and later, while the server's config allows recording
 * sessions and has not flagged the account (both stored by DownloadService).
 */
public class SupportChecks {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21
                && UserXPreferences.getInstance(null) != null
                && UserXPreferences.isAllowRecordSession()
                && UserXPreferences.isAllValid();
    }
}
