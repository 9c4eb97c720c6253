package userx;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import pro.userx.server.model.request.ThirdPartyId;

/**
 * This interface defines all public APIs of the library.
 */
public interface UserXApi {

    @Deprecated
    void tagObject(final Object obj, final String tag);

    @Deprecated
    void untrackObject(Object obj);

    /**
     * Takes the untrack time in milliseconds.
     */
    void untrackObjectAt(Object obj, long timeMillis);

    void untrackObjectOrNull(Object obj);

    @Deprecated
    void setMaxRetries(int maxRetries);

    @Deprecated
    void ignoreActivityClass(Class activityClass);

    @Deprecated
    void trackEvent(final int eventId, final Object value);

    @Deprecated
    void trackEventWithTime(final int eventId, final Object value, final long timeSeconds);

    @Deprecated
    void setDebugMode(boolean debug);

    @Deprecated
    void mapScreen(final Class fromActivity, final String fromTag, Class toActivity, final String toTag);

    @Deprecated
    void ignoreClassWithTag(final Class activityClass, final String tag);

    /**
     * Starts the library for the application with the given API key.
     */
    void initialize(final Application application, final String apiKey);

    /**
     * Sends an event with its properties given as key-value entries.
     */
    void trackEventWithEntries(final String event, final Map.Entry<String, String>... entries);

    void trackEventWithProperties(final String event, final HashMap<String, String> properties);

    void sendPageEvent(final String category, final String action, final String label);

    void trackCustomEvent(final String category, final String action, final String label);

    void addScreenName(final String screenName);

    String getUserId();

    String getDeviceId();

    void setThirdPartyId(final ThirdPartyId name, final String value);

    void setAnonymous(boolean anonymous);

    void setDeviceAlias(String deviceAlias);

    void setAppVersion(final String appVersion);

    void setUserId(final String userId);

    void startSession();

    void finishSession();

    void stopSession();

    void clearSession();

    void resumeRecording();

    void startScreenRecording();

    void setRecordingEnabled(boolean enabled);

    boolean isRecording();

    void flush();

    void associateObjects(Object viewOrActivity, Object viewOrActivity2);

    /**
     * Links two objects, each a view or an activity, at the given time in milliseconds.
     */
    void associateObjectsWithTime(Object viewOrActivity, Object viewOrActivity2, long timeMillis);

    void trackObjectTime(Object obj, long timeMillis);

    void trackObjectTimeFlagged(Object obj, long timeMillis, boolean record);

    void trackScreen(Object obj);

    /**
     * Tracks a screen at an explicit level.
     */
    void trackScreenWithLevel(Object obj, int level);

    /**
     * Attaches tracking to the given web view. The columns are passed through as given.
     */
    void attachWebView(final WebView webView, final String... columns);

    void setHeatmapEnabled(boolean enabled);

    void setGestureRecording(boolean enabled);

    void setTouchRecording(boolean enabled);

    void setCrashReporting(boolean enabled);

    void setScreenshotEnabled(boolean enabled);

    void setAutoUpload(boolean enabled);

    void setVerbose(final boolean verbose);

    void setLocationEnabled(boolean enabled);

    void setWifiOnly(boolean enabled);

    void setPrivacyMode(boolean privacyMode);

    /**
     * The duration is in seconds.
     */
    void setSessionDuration(long recordDurationSeconds);

    /**
     * The server time is in seconds.
     */
    void setServerTime(long timeSeconds);

    void setSendLogs(boolean sendLogs);

    void setBatchUpload(boolean batchUpload);

    void setRefreshRate(final int diff);

    String getSessionId();

    /**
     * Captures the screen.
     *
     * @return a Bitmap with the captured screen.
     */
    Bitmap captureScreenshot();

    /**
     * Ignores all views of the given classes.
     *
     * @param viewClasses all types that should be ignored.
     */
    void ignoreClasses(Class... viewClasses);

    /**
     * Blocks the given views.
     *
     * @param viewList all views that should be blocked.
     */
    void blockViews(View... viewList);

    /**
     * Blocks a single view.
     *
     * @param view to block.
     */
    void blockView(View view);

    /**
     * Ignores all screens with the following names.
     *
     * @param screenNames all names that should be ignored.
     */
    void ignoreScreenNames(String... screenNames);

    /**
     * Ignores all views that are stored in this collection.
     *
     * @param viewList all views that should be ignored.
     */
    void ignoreViews(View... viewList);

    /**
     * Ignores a single view.
     *
     * @param view that should be ignored.
     */
    void ignoreView(View view);
}
