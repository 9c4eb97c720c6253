package pro.userx;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;

/**
 * The SDK's settings. The upload server, its console and the time server come from resources
 * (strings_userx.xml), pointed at this machine; the system property garroro.server.restPort, when
 * set, replaces the port of the server addresses when they are read (tests start the server on a free port).
 */
public class UserXConfig {
    private static UserXConfig instance;

    private final String apiUrl;
    private final String consoleUrl;
    private final String ntpHost;
    private final String screenshotsPath;
    private final float density;

    private UserXConfig(Context context) {
        Resources res = context.getResources();
        apiUrl = res.getString(R.string.userx_api_url);
        consoleUrl = res.getString(R.string.userx_console_url);
        ntpHost = res.getString(R.string.userx_ntp_host);
        screenshotsPath = new File(context.getFilesDir(), "userx/screenshots").getAbsolutePath();
        density = res.getDisplayMetrics().density;
    }

    private static String withPort(String url) {
        String port = System.getProperty("garroro.server.restPort");
        return port == null ? url : url.replaceFirst("^(\\w+://[^/:]+)(:\\d+)?", "$1:" + port);
    }

    public static UserXConfig getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new UserXConfig(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Base address (ending in /) of the session upload API.
     */
    public static String buildC2Url(String apiKey) {
        return withPort(instance.apiUrl);
    }

    /**
     * Base address (ending in /) of the config, crash, event and icon API.
     */
    public static String buildC3Url(String apiKey) {
        return withPort(instance.apiUrl);
    }

    public static String buildConsoleUrl(String apiKey) {
        return withPort(instance.consoleUrl);
    }

    public static String getConsoleUrl() {
        return withPort(instance.consoleUrl);
    }

    public static String getNtpHost() {
        return instance.ntpHost;
    }

    public static String getScreenshotsPath() {
        return instance.screenshotsPath;
    }

    public static float getDensity() {
        return instance.density;
    }

    public static boolean isDebugMode() {
        return false;
    }

    /**
     * Manual recording (start/stopScreenRecording) is on until the server's config says otherwise.
     */
    public static boolean isScreenshotsEnabled() {
        return true;
    }

    public static boolean isFullVideoEnabled() {
        return false;
    }

    public static boolean isCrashReportingEnabled() {
        return true;
    }

    public static boolean isAutoDetectEnabled() {
        return true;
    }
}
