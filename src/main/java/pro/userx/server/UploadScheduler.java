/*
 * Decides which upload workers to enqueue with WorkManager for one call, configured through the
 * nested Builder. enqueueUploads adds the app-event upload whenever it is requested. Then, only if
 * the sending method is ANY or the device is on Wi-Fi, and the shared shouldContinue flag is set,
 * it adds the crash upload, the icon upload, or the crash upload together with a data upload. The
 * data request carries the session id, Google advertising id and serialised third-party ids. It is
 * enqueued as unique work named and tagged DATA_SERVICE_ID, and only when no work with that tag is
 * running or enqueued.
 */
package pro.userx.server;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.userx.server.model.request.ThirdPartyId;
import pro.userx.server.model.response.SendingMethod;
import pro.userx.server.workers.UploadAppEventWorker;
import pro.userx.server.workers.UploadCrashWorker;
import pro.userx.server.workers.UploadDataWorker;
import pro.userx.server.workers.UploadIconWorker;

import userx.CommonUtils;
import userx.JsonSerializer;
import userx.Logger;
import userx.UserXPreferences;

public class UploadScheduler {
    /**
     * Static and initially true; it is shared by every scheduler instance and read outside the
     * instance lock.
     */
    private static final AtomicBoolean shouldContinue = new AtomicBoolean(true);

    private final Context appContext;
    /**
     * These are copied from the Builder; sessionId is null unless setSessionId was called.
     */
    String sessionId;
    String googleAid;

    boolean crashUpload;
    boolean iconUpload;
    boolean appEventUpload;
    HashMap<ThirdPartyId, String> thirdPartyIds;


    private UploadScheduler(Builder builder) {
        appContext = builder.context;
        sessionId = builder.sessionId;
        googleAid = builder.googleAid;
        crashUpload = builder.crashUpload;
        iconUpload = builder.iconUpload;
        appEventUpload = builder.appEventUpload;
        thirdPartyIds = builder.thirdPartyIds;
    }

    /**
     * Third-party ids are serialised to a JSON string because WorkManager Data holds only
     * primitives, strings and their arrays; the session id goes under the EXCLUDED_SESSION_ID key.
     */
    private Data buildInputData(String sessionId, String googleAid, HashMap<ThirdPartyId, String> thirdPartyIds) {
        final String TAG_KEY_EXCLUDED_SESSION_ID = "EXCLUDED_SESSION_ID";
        final String TAG_KEY_GOOGLE_AID = "GOOGLE_AID";
        final String TAG_KEY_THIRD_PARTY_IDS = "THIRD_PARTY_IDS";
        return new Data.Builder()
                .putString(TAG_KEY_EXCLUDED_SESSION_ID, sessionId)
                .putString(TAG_KEY_GOOGLE_AID, googleAid)
                .putString(TAG_KEY_THIRD_PARTY_IDS, new JsonSerializer().serialize(thirdPartyIds))
                .build();
    }


    /**
     * Returns the live flag, so callers can read or change it without the log line written by
     * setShouldContinue.
     */
    public static AtomicBoolean getShouldContinue() {
        return shouldContinue;
    }

    public static void setShouldContinue(boolean shouldUpload) {
        shouldContinue.set(shouldUpload);
        Logger.logInfo("UploadService", "setShouldContinue: " + shouldUpload);
    }


    /**
     * Blocks the calling thread until WorkManager answers the tag query; if the query fails or is
     * interrupted, it returns false and the data upload may then be enqueued.
     */
    private boolean hasPendingWork(String tag) {
        boolean hasActive = false;
        ListenableFuture<List<WorkInfo>> listenableFutureWorkInfo = WorkManager.getInstance(appContext).getWorkInfosByTag(tag);

        try {
            final List<WorkInfo> workInfoList = listenableFutureWorkInfo.get();
            for (WorkInfo info : workInfoList) {
                // Only RUNNING and ENQUEUED count; BLOCKED, SUCCEEDED, FAILED and CANCELLED work
                // does not prevent a new data upload.
                hasActive |= info.getState() == WorkInfo.State.RUNNING || info.getState() == WorkInfo.State.ENQUEUED;
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return hasActive;
    }

    /**
     * Carries only the session id under the same key that the data request uses, with a 3 s delay
     * and no tag.
     */
    private OneTimeWorkRequest buildCrashRequest(String sessionId) {
        final String TAG_KEY_EXCLUDED_SESSION_ID = "EXCLUDED_SESSION_ID";

        Data inputData = new Data.Builder()
                .putString(TAG_KEY_EXCLUDED_SESSION_ID, sessionId)
                .build();

        return new OneTimeWorkRequest.Builder(UploadCrashWorker.class)
                .setInitialDelay(3000, TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .build();
    }

    /**
     * The DATA_SERVICE_ID tag added here is the one hasPendingWork queries, and its 5 s delay is
     * longer than the 3 s used by the other requests.
     */
    private OneTimeWorkRequest buildDataRequest(String sessionId, String googleAid, HashMap<ThirdPartyId, String> thirdPartyIds) {
        return new OneTimeWorkRequest.Builder(UploadDataWorker.class)
                .setInputData(buildInputData(sessionId, googleAid, thirdPartyIds))
                .setInitialDelay(5000, TimeUnit.MILLISECONDS)
                .addTag("DATA_SERVICE_ID")
                .build();
    }

    private OneTimeWorkRequest buildAppEventRequest() {
        return new OneTimeWorkRequest.Builder(UploadAppEventWorker.class)
                .setInitialDelay(3000, TimeUnit.MILLISECONDS)
                .build();
    }

    private OneTimeWorkRequest buildIconRequest() {
        return new OneTimeWorkRequest.Builder(UploadIconWorker.class)
                .setInitialDelay(3000, TimeUnit.MILLISECONDS)
                .build();
    }

    public void enqueueUploads() {
        // The lock only serialises calls on the same instance; two schedulers can both find no
        // pending data work.
        synchronized (this) {
            List<OneTimeWorkRequest> list = new ArrayList<>();
            try {
                if (appEventUpload) {
                    list.add(buildAppEventRequest());
                }
                if ((UserXPreferences.getSendingMethod() == SendingMethod.ANY || CommonUtils.isOnWifi(appContext)) && shouldContinue.get()) {
                    // crashUpload takes priority: with both crashUpload and iconUpload set, only
                    // the crash request (plus the app-event request, if requested) is queued.
                    if (crashUpload) {
                        list.add(buildCrashRequest(sessionId));
                    } else if (iconUpload) {
                        list.add(buildIconRequest());
                    } else {
                        list.add(buildCrashRequest(sessionId));

                        if (!hasPendingWork("DATA_SERVICE_ID")) {
                            Logger.logInfo("UploadService", "enqueueUniqueWork");
                            // Because the check found no running or enqueued DATA_SERVICE_ID work,
                            // REPLACE has nothing pending to cancel in the usual case.
                            WorkManager.getInstance(appContext).enqueueUniqueWork(
                                    "DATA_SERVICE_ID",
                                    ExistingWorkPolicy.REPLACE,
                                    buildDataRequest(sessionId, googleAid, thirdPartyIds));
                        } else {
                            Logger.logInfo("UploadService", "skip upload 2");
                        }
                    }
                } else {
                    Logger.logInfo("UploadService", "skip upload 1");
                }
                // The data request is enqueued on its own above, so this list holds at most two
                // requests: the app event and one crash or icon request.
                if (list.size() != 0) WorkManager.getInstance(appContext).enqueue(list);
            } catch (Exception | OutOfMemoryError e) {
                Logger.logException("uploadData onHandleIntent", e);
            }
        }
    }

    /**
     * Defaults are a null session id, an empty Google advertising id, all uploads off and an empty
     * id map; none of them is validated.
     */
    public static class Builder {
        private Context context;
        String sessionId = null;
        String googleAid = "";
        boolean crashUpload = false;
        boolean iconUpload = false;
        boolean appEventUpload = false;
        HashMap<ThirdPartyId, String> thirdPartyIds = new HashMap<>();


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setGoogleAid(String googleAid) {
            this.googleAid = googleAid;
            return this;
        }

        /**
         * The map is stored by reference, so later changes the caller makes to it appear in what
         * is serialised when enqueueUploads runs.
         */
        public Builder setThirdPartyIds(HashMap<ThirdPartyId, String> thirdPartyIds) {
            this.thirdPartyIds = thirdPartyIds;
            return this;
        }

        public Builder setCrashUpload(boolean crashUpload) {
            this.crashUpload = crashUpload;
            return this;
        }

        public Builder setIconUpload(boolean iconUpload) {
            this.iconUpload = iconUpload;
            return this;
        }

        public Builder setAppEventUpload(boolean appEventUpload) {
            this.appEventUpload = appEventUpload;
            return this;
        }

        public UploadScheduler build() {
            return new UploadScheduler(this);
        }
    }
}
