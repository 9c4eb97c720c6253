/*
 * Central singleton through which public API calls become settings changes, queued events or
 * scheduled uploads. initialize2 checks the key and then, once only, starts two worker threads fed
 * by bounded event and redraw queues and registers the lifecycle tracker and memory-trim
 * callbacks. Remaining setup runs on a background executor: the stored key, the advertising ID,
 * the WorkManager reset and the broadcast receivers. A shared activity record is replaced on stale
 * resumes and trims; it stamps queued clicks, swipes and redraws, and it decides whether custom
 * events are sent now or held. Many API methods return early until initialization has run.
 */
package userx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.FrameMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.userx.ActivityListener;
import pro.userx.ActivityPayload;
import pro.userx.SupportChecks;
import pro.userx.UserXConfig;
import pro.userx.server.DownloadService;
import pro.userx.server.UploadScheduler;
import pro.userx.server.model.request.ActivityRequest;
import pro.userx.server.model.request.ClientParamsRequest;
import pro.userx.server.model.request.NetworkType;
import pro.userx.server.model.request.ThirdPartyId;
import pro.userx.server.model.response.VideoQuality;

public class UserXCore extends SupportChecks implements UserXApi {

    /**
     * Manual-recording flag. startScreenRecording sets it, stopScreenRecording clears it, and
     * reInitActivityInfo copies it into each new activity record.
     */
    private static final AtomicBoolean recordingActive = new AtomicBoolean(false);
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Views registered by blockView and blockViews, held weakly; ignoreView removes the given view
     * and any references already cleared.
     */
    private static Vector<WeakReference<View>> trackedViews = new Vector<>();
    /**
     * Loaded from preferences in the static initializer, updated by setThirdPartyId, and sent with
     * every initial-data upload.
     */
    private static HashMap<ThirdPartyId, String> thirdPartyIds;
    /**
     * Set during initialize2. Until then, or once the application is collected, getApplication
     * falls back to the reflective lookup.
     */
    private static WeakReference<Application> applicationRef;
    /**
     * Assigned by createInstance, which runs when getApi first loads InstanceHolder; getInstance
     * only reads this field and never triggers creation.
     */
    private static UserXCore instance;
    private static int sessionCount = 0;
    private static String advertisingId;
    /**
     * Current activity record. It is null until reInitActivityInfo first runs, and
     * hasValidActivity checks it before events are sent.
     */
    private static ActivityRequest activityRequest;

    /**
     * Bounded to 1000 entries and drained by the TaskWorker thread; put blocks when the queue is
     * full, so enqueueClick and enqueueSwipe can block their caller.
     */
    private final ArrayBlockingQueue eventQueue;
    /**
     * Bounded to 1000 entries and drained by the ScreenCaptureWorker thread; producers only add
     * while more than 100 slots remain free.
     */
    private final ArrayBlockingQueue redrawQueue;

    /**
     * Null until startWorkers runs; setRedrawInterval and the frame-metrics listener use it.
     */
    private ScreenCaptureWorker redrawWorker;
    private final LifecycleTracker lifecycleTracker;

    private AppSettings recordingConfig;
    /**
     * Set by stopScreenRecording and cleared by startScreenRecording; forceStopRecording reads it
     * after a stale resume.
     */
    private AtomicBoolean stopRequested = new AtomicBoolean(false);

    static {
        // Runs at class load, before initialize2 has stored an application, so getApplication here
        // can only come from the reflective ActivityThread lookup. Any exception is printed and
        // leaves thirdPartyIds unset.
        try {
            UserXPreferences.getInstance(getApplication());
            UserXConfig.getInstance(getApplication());
            thirdPartyIds = UserXPreferences.getThirdPartyIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the crash reporter's session tag, not the console link that getDeviceId builds.
     */
    public static String getDeviceId2() {
        return CrashReporter.getSessionTag();
    }

    /**
     * Only createInstance calls this. The LifecycleTracker it builds takes the current
     * application's main looper, so the reflective lookup must already resolve.
     */
    private UserXCore() {
        this.recordingConfig = AppSettings.getInstance();
        this.lifecycleTracker = new LifecycleTracker();
        this.eventQueue = new ArrayBlockingQueue(1000);
        this.redrawQueue = new ArrayBlockingQueue(1000);
    }

    /**
     * Like the other static getters on recordingConfig, this dereferences instance, so getApi must
     * have run first. It returns the position value that setRefreshRate last stored.
     */
    public static long getVideoBitrate() {
        return getInstance().recordingConfig.getPosition();
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * Does not create the singleton; it returns null until getApi has loaded InstanceHolder.
     */
    public static UserXCore getInstance() {
        return instance;
    }

    /**
     * The first call loads InstanceHolder, whose static initializer builds the instance and
     * installs the crash reporter once, under JVM class-initialization locking.
     */
    public static UserXApi getApi() {
        return UserXCore.InstanceHolder.api;
    }

    public static AtomicBoolean getRecordingFlag() {
        return recordingActive;
    }

    public static AtomicBoolean getStopRequestedFlag() {
        return getInstance().stopRequested;
    }

    /**
     * Returns the cache size, which setMaxRetries writes.
     */
    public static long getDuration() {
        return getInstance().recordingConfig.getCacheSize();
    }

    public static Vector<WeakReference<View>> getTrackedViews() {
        return trackedViews;
    }

    public static String getSessionKey() {
        return getInstance().recordingConfig.getSessionKey();
    }

    public static VideoQuality getVideoQuality() {
        return getInstance().recordingConfig.getQuality();
    }

    /**
     * Looks up the advertising-ID client by reflection, so there is no compile-time dependency on
     * it. If the class is absent or the call fails, the error is logged and advertisingId keeps
     * its previous value (null at first). The library call must not run on the main thread;
     * initializeSdk calls it from a background executor.
     */
    private static void initAdvertisingId() {
        try {
            Class adClientClass = ReflectUtils.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getAdvertisingIdInfo = adClientClass
                    .getDeclaredMethod("getAdvertisingIdInfo", Context.class);
            getAdvertisingIdInfo.setAccessible(true);
            Object aIdInfo = getAdvertisingIdInfo.invoke(null,
                    getApplication());
            Class infoClass = ReflectUtils.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
            Method getAId = infoClass
                    .getDeclaredMethod("getId");
            Object googleAid = getAId.invoke(aIdInfo);
            // String.valueOf turns a null ID into the text "null" instead of leaving the field
            // null.
            advertisingId = String.valueOf(googleAid);

        } catch (Exception e) {
            Logger.error("initGoogleAid", e);
        }
    }

    /**
     * Called only from InstanceHolder's static initializer, so it runs once per class loader.
     */
    private static UserXCore createInstance() {
        instance = new UserXCore();
        CrashReporter.install();
        return instance;
    }

    /**
     * Reads the ad-enabled field, which setPrivacyMode writes.
     */
    public static boolean isRecordingEnabled() {
        return getInstance().recordingConfig.isAdEnabled();
    }

    /**
     * Written by setWifiOnly.
     */
    public static boolean isUploadOnWifi() {
        return getInstance().recordingConfig.isWifiOnly();
    }

    /**
     * Reads instance directly rather than through getInstance; the muted field it returns is
     * written by setTouchRecording.
     */
    public static boolean isSampled() {
        return instance.recordingConfig.isMuted();
    }

    /**
     * Show-controls field, written by setScreenshotEnabled and passed into captureScreenshot.
     */
    public static boolean isScreenshotEnabled() {
        return getInstance().recordingConfig.isShowControls();
    }

    /**
     * Preload field, written by setLocationEnabled.
     */
    public static boolean isActive() {
        return getInstance().recordingConfig.isPreload();
    }

    /**
     * Cache-enabled field, written by setAnonymous; the frame-metrics listener only forwards frame
     * lag while it is true.
     */
    public static boolean isNetworkEnabled() {
        return getInstance().recordingConfig.isCacheEnabled();
    }

    /**
     * Fullscreen field, written by setHeatmapEnabled.
     */
    public static boolean isEventsEnabled() {
        return getInstance().recordingConfig.isFullscreen();
    }

    /**
     * Logging field, written by setSendLogs.
     */
    public static boolean isLogEnabled() {
        return getInstance().recordingConfig.isLogging();
    }

    /**
     * True once reInitActivityInfo has run at least once; in this class the record is replaced but
     * never set back to null.
     */
    private static boolean hasValidActivity() {
        return (activityRequest != null);
    }

    /**
     * Acts only when crash reporting is enabled in the static config. Debug mode then decides
     * whether video may be saved, and the screenshots flag decides whether manual recording is
     * allowed; that setting gates startScreenRecording and stopScreenRecording.
     */
    private static void applyDefaultConfigs() {
        if (!UserXConfig.isCrashReportingEnabled()) {
            return;
        }
        Logger.debug("UserX", "apply default configs");
        UserXPreferences.setAllowSaveVideo(UserXConfig.isDebugMode());
        UserXPreferences.setManualVideoRecordEnabled(UserXConfig.isScreenshotsEnabled());
    }

    /**
     * Replaces the shared activity record with a freshly generated one, so anything queued
     * afterwards carries the new unique ID. It is called from uploadInitialData and when a resume
     * follows a pause longer than 3 seconds.
     */
    private static void reInitActivityInfo() {
        activityRequest = ActivityRequest.generate();
        Logger.debug("UserX", "reInitActivityInfo, uid: "
                + activityRequest.getUniqueId());
        // The new record inherits the current manual-recording state, so a recording started
        // before the restart stays marked on the new record.
        AtomicBoolean manualRecording = recordingActive;
        if (manualRecording != null) {
            activityRequest.setManualScreenRecording(manualRecording.get());
        }
    }

    /**
     * Auto-play field, written by setAutoUpload.
     */
    public static boolean isVideoUploadEnabled() {
        return getInstance().recordingConfig.isAutoPlay();
    }

    /**
     * Paused field; stopSession sets it to true, and nothing in this class clears it.
     */
    public static boolean isRemoteConfigEnabled() {
        return getInstance().recordingConfig.isPaused();
    }

    /**
     * Starts one consumer thread per queue, then registers the lifecycle and memory-trim callbacks
     * on the application. It must run only once, which the initialized flag in initialize2
     * ensures; a second call would start duplicate consumers and register every callback twice.
     */
    private void startWorkers(Application app) {
        Thread eventWorkerThread = new Thread(new TaskWorker(eventQueue));
        redrawWorker = new ScreenCaptureWorker(redrawQueue);
        Thread redrawWorkerThread = new Thread(redrawWorker);
        eventWorkerThread.start();
        redrawWorkerThread.start();
        app.registerActivityLifecycleCallbacks(this.lifecycleTracker);

        // The SDK may be started while an activity is already in the foreground
        Activity currentActivity = AppContext.getCurrentActivity();
        // Registration only delivers future lifecycle events, so the resume handler is replayed by
        // hand. The resumed flag skips the replay if a real resume was already seen.
        if (!this.lifecycleTracker.isResumed() && currentActivity != null) {
            this.lifecycleTracker.onActivityResumed(currentActivity);
        }
        // The trim callback keeps this core and app; on a qualifying trim it uploads initial data
        // for this app.
        app.registerComponentCallbacks(new MemoryTrimCallbacks(this, app));
    }

    /**
     * Schedules the initial-data upload, tagged with the activity ID, the advertising ID and the
     * third-party IDs. Builder or enqueue failures are logged, not thrown.
     */
    private static void sendRequest(Context context, String sessionId, String googleAid, HashMap<ThirdPartyId, String> tpIds) {
        try {
            new UploadScheduler.Builder(context)
                    .setSessionId(sessionId)
                    .setGoogleAid(googleAid)
                    .setThirdPartyIds(tpIds)
                    .build()
                    .enqueueUploads();
        } catch (Exception e) {
            Logger.error("UserX", e);
        }
    }

    /**
     * Uses a blocking put, but only after checking free capacity, so under load redraws are
     * dropped rather than blocking the caller. With 1000 slots, redraws stop once 900 entries are
     * queued. Any error, including interruption, is printed and swallowed.
     */
    private static void enqueueRedraw(ActivityRequest request, BlockingQueue queue) {
        try {
            // Skip the redraw when the queue is nearly full
            if (queue.remainingCapacity() > 100) {
                queue.put(
                        new ActivityPayload(request, ActivityListener.REDRAW, TimeUtils.getElapsedRealtime())
                );
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides what happens to a custom event: it is held, held as persistent, or stamped with the
     * current record's ID and sent. The branch order below matters.
     */
    private static void addClientParams(ClientParamsRequest clientParamsRequest, boolean sendImmediately) {
        Activity activity = AppContext.getCurrentActivity();
        // Without an activity record there is no ID to attach, so the event waits in the hold
        // list; onActivityResumed applies held events.
        if (!hasValidActivity()) {
            Logger.debug("UserX", "addClientParams: not valid activity info (firstArg: " + clientParamsRequest.getFirstArg() + ")");
            HeldUserEvents.holdEvent(clientParamsRequest);
            return;
        }

        // Checked before the live-app branch, so with sendImmediately set and no current activity,
        // the event is held and marked persistent even if the app is alive.
        if (isSupported() && activity == null && sendImmediately) {
            Logger.debug("UserX", "addClientParams: persistent (firstArg: " + clientParamsRequest.getFirstArg() + ")");
            clientParamsRequest.setPersistent(true);
            HeldUserEvents.holdEvent(clientParamsRequest);
        } else if (isSupported() && activity != null) {
            Logger.debug("UserX", "addClientParams: hasActivity (firstArg: " + clientParamsRequest.getFirstArg() + ")");
            // Stamps the record's ID, queues the params under that ID, then sends the record
            // itself.
            clientParamsRequest.setActivityId(activityRequest.getUniqueId());
            RequestSender.queueParams(activityRequest.getUniqueId(), clientParamsRequest);
            RequestSender.sendActivity(activityRequest);
        } else if (isSupported() && AppContext.isAlive()) {
            Logger.debug("UserX", "addClientParams: isAlive (firstArg: " + clientParamsRequest.getFirstArg() + ")");
            clientParamsRequest.setActivityId(activityRequest.getUniqueId());
            RequestSender.queueParams(activityRequest.getUniqueId(), clientParamsRequest);
            RequestSender.sendActivity(activityRequest);
        } else {
            Logger.debug("UserX", "addClientParams: no chance to register now, hold event (firstArg: " +
                    clientParamsRequest.getFirstArg() + ")");
            HeldUserEvents.holdEvent(clientParamsRequest);
        }
    }

    /**
     * Dropped silently until an activity record exists, instead of being held like other events;
     * needs the singleton to exist.
     */
    public static void setNetworkType(NetworkType networkType) {
        if (hasValidActivity()) {
            getInstance().trackCustomEvent("USERX_NETWORK_TYPE", "value", networkType.toString());
        }
    }

    /**
     * Creates a new activity record first so the upload carries its ID, and turns upload
     * continuation back on (onActivityResumed turns it off). It schedules the icon upload only if
     * still needed, then the main upload. TrimRunnable calls this after the UI is hidden.
     */
    void uploadInitialData(Application application) {
        Logger.debug("UserX", "initiated data upload");

        reInitActivityInfo();
        UploadScheduler.setShouldContinue(true);
        if (UserXPreferences.isNeedToUploadAppIcon()) {
            requestFeatureFlags(application);
        }
        String activityId = (activityRequest == null)
                ? ""
                : activityRequest.getUniqueId();
        sendRequest(application, activityId, advertisingId, thirdPartyIds);
    }

    /**
     * Initializes the UserX SDK instance on the supplied {@link Application}.
     *
     * @param app    Application instance. Passing {@code null} falls back to the currently active one.
     * @param apiKey API key.
     */
    protected static void initialize2(Application app, final String apiKey) {
        Logger.info("Start initialization");
        String errorMessage = "";
        // The key must start with a 36-character UUID; an invalid key only logs at info level and
        // returns before the error log at the end.
        if (!isValidKey(apiKey)) {
            Logger.info("The key is not valid");
            return;
        } else if (TextUtils.isEmpty(apiKey)) {
            errorMessage = "The key is empty";
        } else if (UserXPreferences.getAccountInactiveTime() > 0
                && UserXPreferences.getVersionCode() == CommonUtils.getAppVersionCode(getApplication())
                && UserXPreferences.getAccountInactiveStartTime() + UserXPreferences.getAccountInactiveTime() > TimeUtils.now()) {
            // Counts as inactive only if an inactive period is stored, the stored version code
            // equals the installed app's, and the period has not run out. For example, a start of
            // 1,000 ms plus a period of 5,000 ms blocks init while now is below 6,000.
            errorMessage = "The account is not active";
        } else if (!initialized.get()) {
            // Set before any setup work, so later calls take the already-initialized branch.
            initialized.set(true);
            // Runs before applyDefaultConfigs, so any reset of stored defaults happens before
            // those values are written.
            initConfigs();
            applyDefaultConfigs();
            if (app == null) {
                app = getCurrentApplication();
            }
            // Uses getInstance, so the singleton must already exist; on the path through getApi
            // and initialize, it always does.
            getInstance().startWorkers(app);
            // Stored after the workers start, so code run inside startWorkers resolves the
            // application through the reflective fallback.
            applicationRef = new WeakReference<>(app);

            TimeSyncTimer.syncTime(true);
            // The rest of setup runs on the shared AsyncTask pool, so initialize2 returns before
            // the key is stored, the advertising ID is read and the receivers are registered.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    initializeSdk(apiKey);
                }
            });
            return;
        } else {
            errorMessage = "UserX already initialized";
        }
        Logger.error(errorMessage);
    }

    /**
     * Schedules an app-event upload; onActivityResumed calls it when the last config is over a
     * minute old.
     */
    private static void requestConfig(Context context) {
        try {
            new UploadScheduler.Builder(context)
                    .setAppEventUpload(true)
                    .build()
                    .enqueueUploads();
        } catch (Exception e) {
            Logger.error("UserX", e);
        }
    }

    /**
     * Stored statically and attached to every ClientParamsRequest built in this class.
     */
    public static void setSessionCount(int sessionCount) {
        UserXCore.sessionCount = sessionCount;
    }

    /**
     * Schedules a crash upload; initializeSdk calls it right after cancelAllWork, so the cancel
     * does not remove it.
     */
    private static void requestSessionParams(Context context) {
        try {
            new UploadScheduler.Builder(context)
                    .setCrashUpload(true)
                    .build()
                    .enqueueUploads();
        } catch (Exception e) {
            Logger.error("UserX", e);
        }
    }

    /**
     * Enqueues a one-time DownloadService job with no constraints; failures such as WorkManager
     * not being set up are logged.
     */
    private void enqueueConfigDownload(Context app) {
        Logger.debug("DownloadService", "Initiated configs download");
        try {
            OneTimeWorkRequest workRequest =
                    new OneTimeWorkRequest.Builder(DownloadService.class)
                            .build();
            WorkManager
                    .getInstance(app)
                    .enqueue(workRequest);
        } catch (Exception e) {
            Logger.error("UserX", e);
        }
    }

    /**
     * Schedules an icon upload; uploadInitialData calls it only while preferences say the icon
     * still needs uploading.
     */
    private static void requestFeatureFlags(Context context) {
        try {
            new UploadScheduler.Builder(context)
                    .setIconUpload(true)
                    .build()
                    .enqueueUploads();
        } catch (Exception e) {
            Logger.error("UserX", e);
        }
    }

    /**
     * Runs on a background thread after initialize2 has returned. Any exception skips the
     * remaining steps and is only logged, while the SDK stays marked initialized.
     */
    private static void initializeSdk(String key) {
        try {
            Application app = getApplication();
            // Binds the preferences singleton to this application before the key is written.
            UserXPreferences.getInstance(app);
            UserXPreferences.setApiKey(key);
            initAdvertisingId();
            // Clears all WorkManager work for this app; anything needed must be enqueued after
            // this point.
            WorkManager.getInstance(app).cancelAllWork();
            requestSessionParams(app);

            IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            BatteryReceiver batteryReceiver = new BatteryReceiver();
            // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
            // state right after registering.
            app.registerReceiver(batteryReceiver, batteryFilter);

            IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
            // Registered at runtime because manifest-declared receivers no longer get this action
            // on newer Android releases.
            app.registerReceiver(connectivityReceiver, connectivityFilter);
            Logger.info("End initialization");
        } catch (Exception e) {
            Logger.error("init2", e);
        }
    }

    /**
     * Validates a candidate UserX API key.
     *
     * @param key Key that starts with a version 3 or 4 UUID.
     * @return {@code true} if the key matches the expected format.
     */
    private static boolean isValidKey(String key) {
        if (key == null || key.length() < 36) {
            return false;
        }
        // Only the first 36 characters are checked, so anything may follow the UUID; a
        // 40-character key passes if its first 36 match.
        String currentUuid = key.substring(0, 36);
        // The third group must start with 3 or 4 (the UUID version), and the fourth group with 8,
        // 9, a or b (the variant). That variant digit only accepts lowercase, while the other hex
        // digits accept either case.
        String v12Filter = "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[34][0-9a-fA-F]{3}" +
                "-[89ab][0-9a-fA-F]{3}-[0-9a-fA-F]{12}";
        return currentUuid.matches(v12Filter);
    }

    /**
     * Same capacity rule as enqueueRedraw, always using the current shared record;
     * installViewListeners calls it after its pass over the windows.
     */
    public static void flushRedraw() {
        try {
            UserXCore api = getInstance();
            if (api.redrawQueue.remainingCapacity() > 100) {
                api.redrawQueue.put(
                        new ActivityPayload(activityRequest, ActivityListener.REDRAW, TimeUtils.getElapsedRealtime())
                );
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a stale resume has already replaced the activity record. If a manual stop was
     * requested, it stops recording again without sending an event, then holds a stop event tagged
     * with the new record's ID.
     */
    private void forceStopRecording() {
        UserXCore api = getInstance();
        if (api.stopRequested != null && api.stopRequested.get()) {
            Logger.debug("UserX", "force manual stop");
            api.stopScreenRecording(false);
            ClientParamsRequest stopRecord = new ClientParamsRequest(CommonUtils.getScreenOrientation(getApplication()),
                    getSessionCount(),
                    UserXCore.activityRequest.getUniqueId(),
                    "USERX_MANUAL_VIDEO_RECORD_STOP");
            HeldUserEvents.holdEvent(stopRecord);
        }
    }

    /**
     * When auto-detect is on and the stored version code differs from the installed app's, stored
     * preferences are reset. The current version code is then saved every time, and the
     * inactive-account check in initialize2 compares against it.
     */
    private static void initConfigs() {
        if (UserXConfig.isAutoDetectEnabled()
                && UserXPreferences.getVersionCode() != CommonUtils.getAppVersionCode(getApplication())) {
            UserXPreferences.resetDefaults();
        }
        UserXPreferences.setVersionCode(CommonUtils.getAppVersionCode(getApplication()));
    }

    public static ActivityRequest getActivityRequest() {
        return activityRequest;
    }

    /**
     * Calls ActivityThread.currentApplication by reflection. Any failure yields null, and the
     * method can also return null before the application exists.
     */
    private static Application getCurrentApplication() {
        Application application = null;
        try {
            Class activityThread = ReflectUtils.forName("android.app.ActivityThread");
            application = (Application) activityThread
                    .getMethod("currentApplication")
                    .invoke(null, new Object[0]);
        } catch (Exception e) {
        }
        return application;
    }

    /**
     * Prefers the application passed to initialize2 while it is still reachable, otherwise uses
     * the reflective lookup, so it can return null.
     */
    public static Application getApplication() {
        if (applicationRef != null && applicationRef.get() != null) {
            return applicationRef.get();
        }
        return getCurrentApplication();
    }

    public static int getSessionCount() {
        return sessionCount;
    }

    /**
     * Calls stopScreenRecording with flush set, so when manual recording is allowed it also sends
     * the stop event.
     */
    @Override
    public void startSession() {
        stopScreenRecording(true);
    }

    /**
     * Needs startWorkers to have run, since redrawWorker is null before that.
     */
    public void setRedrawInterval(long intervalMs) {
        this.redrawWorker.delayCaptureUntil(intervalMs);
    }

    /**
     * Stores the value in the live config (read back by getVideoBitrate) and in preferences as the
     * max space size, widened from int to long.
     */
    @Override
    public void setRefreshRate(int fps) {
        long value = fps;
        instance.recordingConfig.setPosition(value);
        UserXPreferences.setMaxSpaceSize(value);
    }

    @Override
    public void trackEvent(int color, Object name) {
        if (!initialized.get()) {
            return;
        }
        trackEventWithTime(color, name, 1000L);
    }

    /**
     * Passes color, target and duration to the overlay drawer. trackEvent and trackScreenWithLevel
     * reach the same call with a fixed 1000 ms.
     */
    @Override
    public void trackEventWithTime(int color, Object name, long duration) {
        if (!initialized.get()) {
            return;
        }
        OverlayDrawer.setGoogleMap(color, name, duration);
    }

    /**
     * Writes ActivityTracker's static defaultDuration without an initialization check, so it can
     * be set before initialize.
     */
    @Override
    public void setServerTime(long serverTime) {
        ActivityTracker.defaultDuration = serverTime;
    }

    @Override
    public void initialize(Application app, String apiKey) {
        initialize2(app, apiKey);
    }

    /**
     * One pass removes the matching view and any cleared references, using the iterator's own
     * remove so the Vector is not changed behind the iteration. A null view only prunes cleared
     * references.
     */
    @Override
    public void ignoreView(View view) {
        if (!initialized.get()) {
            return;
        }
        Iterator<WeakReference<View>> it = getTrackedViews().iterator();
        while (it.hasNext()) {
            WeakReference<View> viewRef = it.next();
            View stored = viewRef.get();
            if (stored == null || stored == view) {
                it.remove();
            }
        }
    }

    @Override
    public void attachWebView(WebView view, String... domainList) {
        if (!initialized.get()) {
            return;
        }
        WebViewUtils.attach(view, domainList);
    }

    /**
     * Stores the class's simple name as the user ID; nothing else changes.
     */
    @Override
    @Deprecated
    public void ignoreActivityClass(Class activityClass) {
        setUserId(activityClass.getSimpleName());
    }

    /**
     * Uses replacedTitle if given, else the class's simple name, as the user ID.
     */
    @Override
    @Deprecated
    public void ignoreClassWithTag(Class activityClass, String replacedTitle) {
        if (replacedTitle == null) {
            replacedTitle = activityClass.getSimpleName();
        }
        setUserId(replacedTitle);
    }

    /**
     * Only fromTitle, or the source class's simple name, is used, and it becomes the user ID;
     * toActivity and toTitle are not read.
     */
    @Override
    @Deprecated
    public void mapScreen(Class activityClass, String fromTitle, Class toActivity, String toTitle) {
        String title = (fromTitle == null) ? activityClass.getSimpleName() : fromTitle;
        setUserId(title);
    }

    @Override
    public void trackScreen(Object target) {
        if (!initialized.get()) {
            return;
        }
        untrackObjectAt(target, 1000L);
    }

    /**
     * Unlike trackScreen, there is no initialization check here.
     */
    @Override
    public void trackScreenWithLevel(Object target, int phaseOffset) {
        OverlayDrawer.setGoogleMap(phaseOffset, target, 1000L);
    }

    /**
     * Uses the overlay drawer's current enabled flag as the group argument.
     */
    @Override
    public void trackObjectTime(Object target, long duration) {
        if (!initialized.get()) {
            return;
        }
        trackObjectTimeFlagged(target, duration, OverlayDrawer.enabled);
    }

    @Override
    public void trackObjectTimeFlagged(Object target, long duration, boolean isGroup) {
        OverlayDrawer.setYandexMapView(target, duration, isGroup);
    }

    @Override
    public void associateObjects(Object anchor, Object perform) {
        if (!initialized.get()) {
            return;
        }
        associateObjectsWithTime(anchor, perform, 1000L);
    }

    @Override
    public void associateObjectsWithTime(Object anchor, Object perform, long duration) {
        if (!initialized.get()) {
            return;
        }
        OverlayDrawer.setSupportMapFragment(anchor, perform, duration);
    }

    /**
     * Uses name, or the key's class simple name when name is null or empty, as the user ID; a null
     * key with an empty name throws.
     */
    @Override
    @Deprecated
    public void tagObject(Object key, String name) {
        String page = (TextUtils.isEmpty(name)) ? key.getClass().getSimpleName() : name;
        setUserId(page);
    }

    /**
     * Before init or before an activity record exists, the title is parked as the pending screen,
     * and onActivityResumed registers it at its end.
     */
    @Override
    public void addScreenName(String title) {
        if (initialized.get() && hasValidActivity()) {
            DeviceScreenObserver.trackCustomScreen(title);
        } else {
            Logger.debug("UserX", "Screen registration holded, "
                    + "UserX not initialed or no valid activity. Title: " + title);
            DeviceScreenObserver.setPendingScreen(title);
        }
    }

    /**
     * Built with the current orientation and session count but no activity ID; addClientParams
     * fills in the ID when it sends. sendImmediately is false.
     */
    @Override
    public void trackCustomEvent(String eventName, String propKey, String propVal) {
        ClientParamsRequest params = new ClientParamsRequest(CommonUtils.getScreenOrientation(getApplication()),
                getSessionCount(), null, eventName, propKey, propVal);
        addClientParams(params);
    }

    @Override
    public void trackEventWithProperties(String eventName, HashMap<String, String> params) {
        ClientParamsRequest clientParams = new ClientParamsRequest(CommonUtils.getScreenOrientation(getApplication()),
                getSessionCount(), null, eventName, params);
        addClientParams(clientParams);
    }

    @Override
    public void trackEventWithEntries(String eventName, Map.Entry<String, String>... entries) {
        ClientParamsRequest params = new ClientParamsRequest(CommonUtils.getScreenOrientation(getApplication()),
                getSessionCount(), null, eventName, entries);
        addClientParams(params);
    }

    /**
     * Public overload with sendImmediately false. With no current activity, the event is held
     * rather than persisted, unless the app is alive.
     */
    public void addClientParams(ClientParamsRequest clientParamsRequest) {
        addClientParams(clientParamsRequest, false);
    }

    /**
     * Updates the shared map and persists the whole map, with no initialization check.
     */
    @Override
    public void setThirdPartyId(ThirdPartyId tag, String id) {
        thirdPartyIds.put(tag, id);
        UserXPreferences.setThirdPartyIds(thirdPartyIds);
    }

    /**
     * Blocks while the event queue is full, unlike the redraw path, which drops. The payload
     * captures whichever activity record is current at call time.
     */
    public void enqueueClick(EventBatch clickBatch, ViewHit meta) throws InterruptedException {
        this.eventQueue.put(new ActivityPayload(activityRequest,
                ActivityListener.CLICK, clickBatch, meta));
    }

    @Override
    public void setDebugMode(boolean fake) {
        if (!initialized.get()) {
            return;
        }
        instance.recordingConfig.setDebug(fake);
    }

    @Override
    public void ignoreViews(View... array) {
        // Each view goes through ignoreView, so a null element only prunes cleared references; a
        // null array throws.
        if (!initialized.get()) {
            return;
        }
        for (View v : array) {
            ignoreView(v);
        }
    }

    @Override
    public void ignoreClasses(Class... paramVarArgs) {
        DeviceScreenObserver.setIgnoredClasses(paramVarArgs);
    }

    @Override
    public void ignoreScreenNames(String... paramVarArgs) {
        WebViewUtils.setExtraSelectors(paramVarArgs);
    }

    /**
     * Only sets the paused field that isRemoteConfigEnabled reads.
     */
    @Override
    public void stopSession() {
        this.recordingConfig.setPaused(true);
    }

    /**
     * Stores option as the cache size, read back by getDuration.
     */
    @Override
    public void setMaxRetries(int option) {
        getInstance().recordingConfig.setCacheSize(option);
    }

    /**
     * Writes a static stale threshold in milliseconds on WebViewUtils.
     */
    @Override
    public void setSessionDuration(long delay) {
        WebViewUtils.staleMillis = delay;
    }

    /**
     * A non-static inner class, so it can reach the core's config, its worker and its private
     * helpers. One instance per core, registered in startWorkers.
     */
    public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Re-posts itself every 700 ms on the main looper until a current activity is known, then
         * installs view listeners once.
         */
        private final Runnable checkActivityRunnable = new Runnable() {
            @Override
            public void run() {
                if (AppContext.getCurrentActivity() == null) {
                    LifecycleTracker.this.scheduleActivityCheck();
                } else {
                    LifecycleTracker.this.installViewListeners();
                }
            }
        };
        /**
         * Created when the core is constructed and bound to the main looper, whichever thread
         * builds the tracker.
         */
        private final Handler handler = new Handler(UserXCore.getCurrentApplication().getMainLooper());
        private ScreenshotWatcher screenshotWatcher;
        /**
         * Elapsed-realtime millis of the last pause; 0 means no pause has been recorded.
         */
        private long lastPauseTime = 0;
        /**
         * Set on the first resume and not cleared in this class; startWorkers checks it to avoid
         * replaying a resume.
         */
        private boolean resumed;
        private Window.OnFrameMetricsAvailableListener frameMetricsListener;

        LifecycleTracker() {
            // Frame-metrics listeners exist from API 24, so on older devices the listener stays
            // null and the add and remove steps are skipped.
            if (Build.VERSION.SDK_INT >= 24) {
                frameMetricsListener = new Window.OnFrameMetricsAvailableListener() {
                    @Override
                    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int i) {
                        if (recordingConfig.isCacheEnabled() && redrawWorker != null) {
                            long duration = frameMetrics.getMetric(2);
                            redrawWorker.setFrameLag(duration);
                        }
                    }
                };
            }
        }

        /**
         * Walks every visible window of the current activity. Popup windows get touch listeners
         * attached down their view tree; other windows get their callback wrapped in a
         * GestureWindowCallback. A redraw is then queued. Errors are logged so a reflection
         * failure does not break the host lifecycle.
         */
        private void installViewListeners() {
            try {
                Activity activity = AppContext.getCurrentActivity();
                if (activity == null) return;

                for (WindowInfo wi : ViewTreeUtils.getVisibleWindows(activity)) {
                    View decorView = wi.getView();
                    if (ViewTreeUtils.isPopupWindow(decorView)) {
                        Logger.debug("ApplogActivityLifecycleCallbacks", "PopupMenuTouchListener installed");
                        PopupMenuTouchListener.attachRecursively(decorView, wi.getVisibleFrame());
                        continue;
                    }
                    // Look up the window that owns the view via reflection
                    Object w = ReflectUtils.getField("mWindow", decorView);
                    if (w == null) {
                        // Fallback for decor views that reach their window through the
                        // enclosing-instance field instead of mWindow.
                        w = ReflectUtils.getField("this$0", decorView);
                    }
                    if (w instanceof Window) {
                        Window window = (Window) w;
                        Window.Callback cb = window.getCallback();
                        Object appName = ReflectUtils.getField("mAppName", window);
                        // Skips windows that are already wrapped, so repeated calls from the retry
                        // runnable and the time-sync listener do not stack wrappers. It also only
                        // wraps windows with no recorded app name, or whose name ends with this
                        // activity's class name.
                        if (!(cb instanceof GestureWindowCallback)
                                && (appName == null || appName.toString().endsWith(activity.getClass().getName()))) {
                            window.setCallback(new GestureWindowCallback(activity, cb));
                            Logger.debug("ApplogActivityLifecycleCallbacks", "WindowCallback installed");
                        }
                    }
                }
                flushRedraw();
            } catch (Throwable e) {
                Logger.error("ApplogActivityLifecycleCallbacks", e);
            }
        }

        /**
         * A resume more than 3000 ms after the last pause counts as a new session. Paused at
         * 10,000 and resumed at 14,000 gives 4,000 > 3,000, so the record is regenerated, then any
         * pending manual stop is reapplied. With lastPauseTime 0 the gap is the whole uptime, so
         * it restarts as well.
         */
        private void restartSessionIfStale() {
            if (TimeUtils.getElapsedRealtime() - lastPauseTime > 3000) {
                UserXCore.reInitActivityInfo();
                forceStopRecording();
            }
        }

        private boolean isResumed() {
            return resumed;
        }

        private void scheduleActivityCheck() {
            handler.postDelayed(checkActivityRunnable, 700);
        }

        /**
         * Makes the next resume count as stale.
         */
        public void resetPauseTime() {
            lastPauseTime = 0;
        }

        /**
         * Reverses installViewListeners on each visible window: it restores the wrapped callback
         * and tells the wrapper to clear its state. Popup touch listeners are left alone.
         */
        void uninstallWindowCallbacks() {
            Activity activity = AppContext.getCurrentActivity();
            if (activity != null && activity.getWindow() != null) {
                try {
                    for (WindowInfo wi : ViewTreeUtils.getVisibleWindows(activity)) {
                        Object w = ReflectUtils.getField("mWindow", wi.getView());
                        if (w == null) {
                            w = ReflectUtils.getField("this$0", wi.getView());
                        }

                        if (w instanceof Window) {
                            Window window = (Window) w;
                            Window.Callback cb = window.getCallback();
                            if (cb instanceof GestureWindowCallback) {
                                GestureWindowCallback gwc = (GestureWindowCallback) cb;
                                window.setCallback(gwc.getWrapped());
                                gwc.clearInstance();
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger.error("ApplogActivityLifecycleCallbacks", e);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Logger.info("ApplogActivityLifecycleCallbacks", "onActivityCreated " + activity.getClass());
            try {
                // Each created activity replaces the watcher, so pause and resume act on the most
                // recent one; if construction fails, the old watcher, or null, stays in place.
                screenshotWatcher = new ScreenshotWatcher(activity.getContentResolver(), new ScreenshotWatcher.Listener() {
                    @Override
                    public void onScreenshot(ScreenshotInfo screenshotInfo) {
                        SystemKeyEvents.onScreenShotTaken();
                    }
                });
            } catch (Exception e) {
                Logger.info("ApplogActivityLifecycleCallbacks", "Unable to instantiate screenshot watcher! " + e.getMessage());
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger.info("ApplogActivityLifecycleCallbacks", "onActivityDestroyed " + activity.getClass());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger.info("ApplogActivityLifecycleCallbacks", "onActivityPaused " + activity.getClass());

            ActivityTracker.clear();

            AppContext.setCurrentActivity(activity);

            try {
                // A null watcher throws here, and the Throwable handler catches it.
                screenshotWatcher.unregister();
            } catch (Throwable t) {
                Logger.info("ApplogActivityLifecycleCallbacks", "Unable to unregister screenshot watcher! " + t.getMessage());
            }

            // restartSessionIfStale measures the gap from this value.
            lastPauseTime = TimeUtils.getElapsedRealtime();

            uninstallWindowCallbacks();

            TimeSyncTimer.getInstance().stop();
            if (SupportChecks.isSupported()) {
                // On supported devices, the current activity record is sent at every pause.
                RequestSender.sendActivity(activityRequest);
            }
            if (frameMetricsListener != null) {
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        Window window = activity.getWindow();
                        window.removeOnFrameMetricsAvailableListener(frameMetricsListener);
                        Logger.debug("ApplogActivityLifecycleCallbacks", "onFrameMetricsAvailableListener removed");
                    }
                } catch (Exception e) {
                    Logger.error("ApplogActivityLifecycleCallbacks", "unable to removeOnFrameMetricsAvailableListener!", e);
                }
            }
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            // Stops continuation of the upload scheduler while an activity is in the foreground;
            // uploadInitialData turns it back on.
            UploadScheduler.setShouldContinue(false);
            Logger.info("ApplogActivityLifecycleCallbacks", "onActivityResumed " + activity.getClass());

            try {
                screenshotWatcher.register();
            } catch (Throwable t) {
                Logger.info("ApplogActivityLifecycleCallbacks", "Unable to register screenshot watcher! " + t.getMessage());
            }

            ActivityTracker.captureFragmentManager(activity);

            resumed = true;

            // Order matters: the stale check may replace the activity record before held events
            // are applied, so those events carry the new record's ID. The activity check then
            // installs window callbacks once an activity is current.
            if (SupportChecks.isSupported()) {
                restartSessionIfStale();
                HeldUserEvents.applyHeldEvents();
                scheduleActivityCheck();
                DeviceScreenObserver.onActivityResumed(activity);
            }
            // Reinstalls view listeners on every time-sync change; the wrapped-window check keeps
            // repeats harmless.
            TimeSyncTimer.getInstance().start(new TimeSyncTimer.ChangeListener() {
                @Override
                public void onChanged() {
                    lifecycleTracker.installViewListeners();
                }
            });
            // Throttles the config refresh to once per 60,000 ms. If the last config is 30 s old
            // nothing runs; at 61 s the download, the config upload and the time sync are all
            // scheduled.
            if (TimeUtils.now() - UserXPreferences.getLastConfigTimestamp() > 60000) {
                enqueueConfigDownload(activity);
                requestConfig(activity);
                TimeSyncTimer.syncTime(false);
            }
            if (frameMetricsListener != null) {
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        Window window = activity.getWindow();
                        // new Handler() binds to the calling thread's looper, the main thread for
                        // lifecycle callbacks, so frame metrics arrive there.
                        window.addOnFrameMetricsAvailableListener(frameMetricsListener, new Handler());
                        Logger.debug("ApplogActivityLifecycleCallbacks", "onFrameMetricsAvailableListener installed");
                    }
                } catch (Exception e) {
                    Logger.error("ApplogActivityLifecycleCallbacks", "unable to addOnFrameMetricsAvailableListener!", e);
                }
            }
            // Runs last, after the stale check has had a chance to create the activity record that
            // addScreenName needs.
            DeviceScreenObserver.registerPendingScreen();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Logger.info("ApplogActivityLifecycleCallbacks", "onActivityStarted " + activity.getClass());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Logger.info("ApplogActivityLifecycleCallbacks", "onActivityStopped " + activity.getClass());
            // When stopping leaves the app in the background, this is reported as a home press.
            if (AppContext.isBackgrounded((Context) activity)) {
                SystemKeyEvents.onHomePressed();
            }
        }
    }

    /**
     * Does nothing unless initialized and manual recording is enabled. Then it marks the stop as
     * requested, clears the active flag, sends the stop event if flush is set, and marks the
     * current record as manually recorded.
     */
    public void stopScreenRecording(boolean flush) {
        Logger.debug("UserX", "stopScreenRecording requested");
        if (!initialized.get()) {
            return;
        }
        UserXCore api = getInstance();
        if (api == null) {
            return;
        }
        if (UserXPreferences.isManualVideoRecordEnabled()) {
            stopRequested.set(true);
            recordingActive.set(false);
            Logger.debug("UserX", "stopScreenRecording applied");
            if (flush) {
                api.setAppVersion("USERX_MANUAL_VIDEO_RECORD_STOP");
            }
            if (hasValidActivity()) {
                activityRequest.setManualScreenRecording(true);
            }
        }
    }

    public void reattachWebViews() {
        if (!initialized.get()) {
            return;
        }
        WebViewUtils.reset();
    }

    /**
     * Holder idiom: the JVM initializes this class on first use, so the singleton is built lazily
     * and once, without explicit locks.
     */
    public static class InstanceHolder {
        final static UserXApi api;

        static {
            api = createInstance();
        }
    }

    /**
     * Removes any existing entry for the view before adding a new weak reference, so repeated
     * calls keep a single entry; a null view only prunes.
     */
    @Override
    public void blockView(View view) {
        if (!initialized.get()) {
            return;
        }
        ignoreView(view);
        if (view != null) {
            trackedViews.add(new WeakReference(view));
        }
    }

    /**
     * Delegates to tagObject without a name, so the object's class simple name becomes the user
     * ID.
     */
    @Override
    @Deprecated
    public void untrackObject(Object parcelable) {
        tagObject(parcelable, null);
    }

    @Override
    public void untrackObjectAt(Object array, long paramLong) {
        if (!initialized.get()) {
            return;
        }
        OverlayDrawer.setGoogleMapView(array, paramLong);
    }

    @Override
    public void setUserId(String userId) {
        getInstance().recordingConfig.setUserId(userId);
    }

    public LifecycleTracker getLifecycleTracker() {
        return this.lifecycleTracker;
    }

    /**
     * sendImmediately is true, so on a supported device with no current activity the event is held
     * as persistent.
     */
    @Override
    public void sendPageEvent(String eventName, String key, String roleKeys) {
        ClientParamsRequest params = new ClientParamsRequest(CommonUtils.getScreenOrientation(getApplication()),
                getSessionCount(), null, eventName, key, roleKeys);
        addClientParams(params, true);
    }

    /**
     * Blocking put like enqueueClick, tagged as a swipe.
     */
    public void enqueueSwipe(EventBatch flowControlEvent, ViewHit meta) throws InterruptedException {
        this.eventQueue.put(new ActivityPayload(activityRequest,
                ActivityListener.SWIPE, flowControlEvent, meta));
    }

    @Override
    public void setRecordingEnabled(boolean enabled) {
        WebViewUtils.enabled.set(enabled);
    }

    /**
     * Unlike blockView, null elements are wrapped and added too.
     */
    @Override
    public void blockViews(View... array) {
        if (!initialized.get()) {
            return;
        }
        ignoreViews(array);
        for (View view : array) {
            trackedViews.add(new WeakReference(view));
        }
    }

    /**
     * Only builds a console URL listing sessions for the stored external ID; no request is made.
     */
    @Override
    public String getSessionId() {
        return UserXConfig.getConsoleUrl() +
                "console/" +
                "videosessions/" +
                "byDevice?externalId=" +
                UserXPreferences.getExternalId();
    }

    @Override
    public void untrackObjectOrNull(Object array) {
        if (!initialized.get()) {
            return;
        }
        // Same as trackObjectTime with a fixed 1000 ms.
        trackObjectTimeFlagged(array, 1000L, OverlayDrawer.enabled);
    }

    /**
     * Sends appVersion as an event name with no properties; the manual-recording start and stop
     * markers go through this method.
     */
    @Override
    public void setAppVersion(String appVersion) {
        ClientParamsRequest params = new ClientParamsRequest(CommonUtils.getScreenOrientation(getApplication()),
                getSessionCount(), null, appVersion);
        addClientParams(params);
    }

    @Override
    public void setAutoUpload(boolean enabled) {
        if (!initialized.get()) {
            return;
        }
        instance.recordingConfig.setAutoPlay(enabled);
    }

    @Override
    public void flush() {
        OverlayDrawer.requestSnapshot();
    }

    /**
     * Like setAppVersion, but with sendImmediately set.
     */
    @Override
    public void setDeviceAlias(String customLabel) {
        ClientParamsRequest alias = new ClientParamsRequest(CommonUtils.getScreenOrientation(getApplication()),
                getSessionCount(), null, customLabel);
        addClientParams(alias, true);
    }

    @Override
    public void setSendLogs(boolean stopRec) {
        instance.recordingConfig.setLogging(stopRec);
    }

    /**
     * Starts manual recording: it sends the start event, queues a redraw when an
     * activity record exists, and sets the flags the other way round from stopScreenRecording.
     */
    @Override
    public void startScreenRecording() {
        Logger.debug("UserX", "startScreenRecording requested");
        if (!initialized.get()) {
            return;
        }
        UserXCore api = getInstance();
        if (api == null) {
            return;
        }
        if (UserXPreferences.isManualVideoRecordEnabled()) {
            // The start event is sent even when no activity record exists; addClientParams then
            // holds it.
            api.setAppVersion("USERX_MANUAL_VIDEO_RECORD_START");
            if (hasValidActivity()) {
                activityRequest.setManualScreenRecording(true);
                Logger.debug("UserX", "startScreenRecording applied");
                enqueueRedraw(activityRequest, api.redrawQueue);
            }
            // The flags flip only after the start event and the redraw are queued.
            stopRequested.set(false);
            recordingActive.set(true);
        }
    }

    @Override
    public void setLocationEnabled(boolean enabled) {
        if (!initialized.get()) {
            return;
        }
        instance.recordingConfig.setPreload(enabled);
    }

    /**
     * Returns the session key, the same value getSessionKey returns.
     */
    @Override
    public String getUserId() {
        return getInstance().recordingConfig.getSessionKey();
    }

    @Override
    public void setCrashReporting(boolean enabled) {
        WebViewUtils.loadWaitEnabled.set(enabled);
    }

    /**
     * Sets LOW quality in both the live config and preferences; clearSession and finishSession do
     * the same with HIGH and MEDIUM.
     */
    @Override
    public void resumeRecording() {
        instance.recordingConfig.setQuality(VideoQuality.LOW);
        UserXPreferences.setVideoQuality(VideoQuality.LOW.getValue());
    }

    @Override
    public void setWifiOnly(boolean stopRec) {
        instance.recordingConfig.setWifiOnly(stopRec);
    }

    /**
     * Single-session console link for the current activity record, or null before one exists.
     */
    @Override
    public String getDeviceId() {
        if (hasValidActivity()) {
            return UserXConfig.buildConsoleUrl(null) +
                    "console/" +
                    "videosessions/" +
                    "singleSession?activityId=" + activityRequest.getUniqueId();
        }
        return null;
    }

    @Override
    public void setVerbose(boolean realm) {
        DeviceScreenObserver.setFragmentTrackingEnabled(realm);
    }

    @Override
    public Bitmap captureScreenshot() {
        // Passes null for the first two arguments and the current config flags for the rest; needs
        // the singleton to exist.
        return ScreenshotUtils.takeScreenshot(null, null, isActive(), isLogEnabled(), getVideoQuality(), isNetworkEnabled(), isScreenshotEnabled());
    }

    @Override
    public void setScreenshotEnabled(boolean enabled) {
        if (!initialized.get()) {
            return;
        }
        instance.recordingConfig.setShowControls(enabled);
    }

    @Override
    public boolean isRecording() {
        // Reports the allow-save-video preference, which applyDefaultConfigs sets from debug mode;
        // it does not read recordingActive.
        return UserXPreferences.isAllowSaveVideo();
    }

    @Override
    public void setHeatmapEnabled(boolean enabled) {
        instance.recordingConfig.setFullscreen(enabled);
    }

    @Override
    public void clearSession() {
        instance.recordingConfig.setQuality(VideoQuality.HIGH);
        UserXPreferences.setVideoQuality(VideoQuality.HIGH.getValue());
    }

    @Override
    public void setBatchUpload(boolean time) {
        WebViewUtils.paused.set(time);
    }

    @Override
    public void finishSession() {
        instance.recordingConfig.setQuality(VideoQuality.MEDIUM);
        UserXPreferences.setVideoQuality(VideoQuality.MEDIUM.getValue());
    }

    @Override
    public void setAnonymous(boolean enabled) {
        // The cache-enabled field also gates frame-lag forwarding in LifecycleTracker.
        instance.recordingConfig.setCacheEnabled(enabled);
    }

    @Override
    public void setPrivacyMode(boolean enabled) {
        // Writes the ad-enabled field that isRecordingEnabled reads.
        instance.recordingConfig.setAdEnabled(enabled);
    }

    @Override
    public void setTouchRecording(boolean enabled) {
        // Writes the muted field that isSampled reads.
        instance.recordingConfig.setMuted(enabled);
    }

    @Override
    public void setGestureRecording(boolean enabled) {
        DeviceScreenObserver.setScreenTrackingEnabled(enabled);
    }
}
