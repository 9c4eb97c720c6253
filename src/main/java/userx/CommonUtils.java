/*
 * Static Android helpers with no shared state: device and app facts (Android ID, version name and
 * code, signs of root, Wi-Fi, orientation, screen width, free heap), value helpers (SHA-1 hex,
 * null-tolerant equality, long comparison, dp conversion, unique ids) and a test for whether an
 * upload session holds anything worth sending. Each method stands alone; the only internal calls
 * are sha1 using toHex and isRooted using canExecute.
 */
package userx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.UUID;

import pro.userx.server.model.request.ActivityRequest;
import pro.userx.server.model.request.ScreenOrientation;
import pro.userx.server.model.request.UploadSessionRequest;

public class CommonUtils {

    /**
     * Both terms are divided by 1048576, the bytes in one MiB, before subtracting, so the result
     * is whole megabytes: a 256 MiB maximum with 100.7 MiB in use gives 256 - 100 = 156.0.
     */
    public static double getAvailableMemoryMb() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.maxMemory() / 1048576) - ((runtime.totalMemory() - runtime.freeMemory()) / 1048576);
    }

    /**
     * Scales by densityDpi / 160, the baseline density where one dp equals one pixel; at 480 dpi
     * the factor is 3, so 10 dp gives 30 px.
     */
    public static float dpToPx(Context context, float f) {
        return (f) * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f);
    }

    /**
     * Yields exactly -1, 0 or 1 and never a difference; compareLong(5, 9) is -1.
     */
    public static int compareLong(long x, long y) {
        return x < y ? -1 : x == y ? 0 : 1;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The 20-byte digest becomes 40 lowercase hex characters through toHex;
     * NoSuchAlgorithmException is passed on to the caller, not handled here.
     */
    public static String sha1(byte[] bytes) throws NoSuchAlgorithmException {
        return toHex(MessageDigest.getInstance("SHA-1").digest(bytes));
    }

    /**
     * Two nulls are equal through the identity check; a null first argument with a non-null second
     * gives false without calling equals.
     */
    public static boolean safeEquals(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * True only when the process starts and the command exits with status 0.
     */
    private static boolean canExecute(String command) {
        // Any failure, such as exec throwing because the binary is missing or the wait being
        // interrupted, counts as false.
        try {
            Process process = Runtime.getRuntime().exec(command);
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The request must not be null; a session is trivial only when these five collections are all
     * null or empty and, if activities exist, the first activity's start and end ticks are less
     * than 100 apart.
     */
    public static boolean isSessionTrivial(UploadSessionRequest uploadSessionRequest) {
        boolean z = true;
        // Any non-empty collection among these five makes the session non-trivial at once,
        // whatever the activities hold.
        if (!((uploadSessionRequest.images == null || uploadSessionRequest.images.isEmpty()) && ((uploadSessionRequest.clicks == null || uploadSessionRequest.clicks.isEmpty()) && ((uploadSessionRequest.swipes == null || uploadSessionRequest.swipes.isEmpty()) && ((uploadSessionRequest.clientParams == null || uploadSessionRequest.clientParams.isEmpty()) && (uploadSessionRequest.screenNames == null || uploadSessionRequest.screenNames.isEmpty())))))) {
            return false;
        }
        // Only the first activity is checked: ticks 1000 and 1050 differ by 50, so the session
        // stays trivial, while 1000 and 1100 differ by 100 and make it non-trivial.
        if (!(uploadSessionRequest.activities == null || uploadSessionRequest.activities.isEmpty())) {
            ActivityRequest activityRequest = uploadSessionRequest.activities.get(0);
            if (Math.abs(activityRequest.getStartTimes().getTick() - activityRequest.getEndTimes().getTick()) >= 100) {
                z = false;
            }
        }
        return z;
    }

    /**
     * Reads the system Resources, so no Context is needed; the value is in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("getAppVersion", e);
            // A failed package lookup is logged and reported as version name "1.0".
            return "1.0";
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, with a negative byte taken as unsigned, so {1,
     * -1} becomes "01ff".
     */
    private static String toHex(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            formatter.format("%02x", new Object[] { Byte.valueOf(b) });
        }
        return formatter.toString();
    }

    @SuppressLint({ "NewApi" })
    public static long getAppVersionCode(Context context) {
        try {
            // API 28 added the long version code; older levels read the int versionCode field, and
            // any exception is logged and yields 1.
            if (Build.VERSION.SDK_INT >= 28) {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            }
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Logger.log("getAppVersion", e);
            return 1;
        }
    }

    /**
     * Returns true on the first sign found, in this order: a test-keys build tag, a Superuser.apk
     * file, then a successful "which su" from three locations; later checks are skipped once one
     * matches.
     */
    public static boolean isRooted() {
        boolean z = true;
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // A failure while checking the file is ignored so the command checks still run.
        try {
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        if (!canExecute("/system/xbin/which su")) {
            if (!canExecute("/system/bin/which su")) {
                if (!canExecute("which su")) {
                    z = false;
                }
            }
        }
        return z;
    }

    @SuppressLint({ "NewApi" })
    public static String generateUniqueId() {
        // From API 17 the id is the nanoseconds since boot as a decimal string, which starts again
        // from zero after a reboot; older levels get a random UUID.
        if (Build.VERSION.SDK_INT >= 17) {
            return String.valueOf(SystemClock.elapsedRealtimeNanos());
        }
        return UUID.randomUUID().toString();
    }

    public static ScreenOrientation getScreenOrientation(Context context) {
        // A null context is reported as portrait.
        if (context == null) {
            return ScreenOrientation.PORTRAIT;
        }
        // Every orientation other than portrait, including undefined, is reported as landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ScreenOrientation.PORTRAIT : ScreenOrientation.LANDSCAPE;
    }

    public static boolean isOnWifi(Context context) {
        boolean z = false;
        // getActiveNetworkInfo is null with no active network, which yields false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            z = true;
        }
        return z;
    }
}
