/*
 * Publishes a console link for this device to crash reporting and to Google Analytics, reaching
 * both libraries only by class name through reflection. Each method catches every Exception and
 * logs it, so a missing library or a wrong argument ends in an error log rather than a throw.
 */
package userx;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

import pro.userx.UserXConfig;

public class AnalyticsSetup {
    public static void initCrashlytics() {
        try {
            // The t parameter carries the current time from TimeUtils.now, next to the device id.
            String url = UserXConfig.getConsoleUrl() + "console/crash/details?externalId=" + UserXCore.getDeviceId2() + "&t=" + TimeUtils.now();
            Class crashlyticsClass = Class.forName("com.crashlytics.android.Crashlytics");
            Method setStringMethod = crashlyticsClass.getDeclaredMethod("setString", String.class, String.class);
            // A null receiver works because setString is invoked as a static method.
            setStringMethod.invoke(null, "UserXUrl", url);
        } catch (Exception ex) {
            Logger.error("initCrashlytics", ex);
        }
    }

    public static void initGoogleAnalytics(Object tracker, int index) {
        try {
            UserXPreferences.getInstance(UserXCore.getApplication());
            String url = UserXConfig.getConsoleUrl() + "console/videosessions/byDevice?externalId=" + UserXPreferences.getExternalId();

            Class eventBuilderClass = Class.forName("com.google.android.gms.analytics.HitBuilders$EventBuilder");
            Constructor eventBuilderConstructor = eventBuilderClass.getConstructor(String.class, String.class);
            Object eventBuilder = eventBuilderConstructor.newInstance("UserX", "Init");

            // index picks the custom dimension slot that receives the URL on a "UserX"/"Init"
            // event; the builder returned by setCustomDimension is the one that gets built.
            Method setCustomDimensionMethod = eventBuilderClass.getMethod("setCustomDimension", int.class, String.class);
            Object builder = setCustomDimensionMethod.invoke(eventBuilder, index, url);

            Method buildMethod = eventBuilderClass.getMethod("build");
            Object hitMap = buildMethod.invoke(builder);

            Class trackerClass = Class.forName("com.google.android.gms.analytics.Tracker");
            Method sendMethod = trackerClass.getDeclaredMethod("send", Map.class);
            // tracker must be a Tracker instance, or invoke throws and the error is logged.
            sendMethod.invoke(tracker, hitMap);

            Logger.info("initGoogleAnalytics", "yes");
        } catch (Exception ex) {
            Logger.error("initGoogleAnalytics", ex);
        }
    }
}
