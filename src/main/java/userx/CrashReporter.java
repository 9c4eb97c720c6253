/*
 * Replaces the thread default uncaught-exception handler with one that reports crashes. When
 * recording is enabled and the device is supported, the new handler sends the stack trace as a
 * crash request. It then passes the exception to whichever handler was installed before. install
 * must run first, because it stores that earlier handler for handleUncaughtException to call. A
 * session tag made once when the class loads identifies crashes that happen while no activity
 * request exists.
 */
package userx;

import android.util.Log;

import pro.userx.SupportChecks;
import pro.userx.server.model.request.ActivityRequest;
import pro.userx.server.model.request.SingleCrashRequest;

/**
 * Installs the crash handler and sends crash data to the API.
 */
public class CrashReporter {
    private static Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Pause time is reset first, in its own try, so a failure there still lets the crash be sent.
     * The outer catch swallows anything thrown by reporting or by the earlier handler.
     */
    private static void handleUncaughtException(final Thread thread, final Throwable exception) {
        try {
            try {
                UserXCore userX = UserXCore.getInstance();
                if (userX == null || userX.getLifecycleTracker() == null) {
                    Logger.warn("ExceptionHandlerService", "Unable to clearActivityPauseTime: Applog or callback is null!");
                }
                else {
                    userX.getLifecycleTracker().resetPauseTime();
                }
            }
            catch (Exception ex) {
                Logger.error("ExceptionHandlerService", "Unable to clearActivityPauseTime!", ex);
            }

            // Send crash data to server.
            if (UserXCore.isRecordingEnabled() && SupportChecks.isSupported()) {
                Logger.error("ExceptionHandlerService", "Handled uncaught exception!", exception);

                ActivityRequest req = UserXCore.getActivityRequest();
                if(req == null) {
                    // no activity request in progress
                    Logger.debug("ExceptionHandlerService", "activity request is null");
                    // Without an activity request, the crash is keyed by the session tag and
                    // carries no unique id.
                    RequestSender.sendCrash(sessionTag, new SingleCrashRequest(Log.getStackTraceString(exception), sessionTag, null), false);
                }
                else {
                    // activity request in progress, use current uniqueId
                    Logger.debug("ExceptionHandlerService", "has activity request");

                    String uniqueId = req.getUniqueId();
                    // With an activity request, the crash uses that request's unique id, and the
                    // activity request is sent right after it.
                    RequestSender.sendCrash(uniqueId, new SingleCrashRequest(Log.getStackTraceString(exception), sessionTag, uniqueId), true);
                    RequestSender.sendActivity(UserXCore.getActivityRequest());
                }
            }

            // Delegate control to previous handler
            previousHandler.uncaughtException(thread, exception);
        }
        catch (Throwable ignored) {
            // The crash handler itself must never fail.
        }
    }

    private static void installHandler() {
        // Install new handler and save previous.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Each call wraps whatever handler is the default at that moment, so a second call would
        // chain to the first wrapper.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread thread, final Throwable exception) {
                Logger.debug("ExceptionHandlerService", "Detected uncaught exception: " + exception.getMessage());
                handleUncaughtException(thread, exception);
            }
        });
    }

    /**
     * Generated once when the class loads and reused for every crash sent while no activity
     * request exists.
     */
    private final static String sessionTag = CommonUtils.generateUniqueId();

    public static String getSessionTag() {
        return sessionTag;
    }

    /**
     * Install crash reporter.
     */
    public static void install() {
        installHandler();
    }
}
