/*
 * Uploads recorded sessions as background work. doWork lists the stored session files, skipping
 * the session named by EXCLUDED_SESSION_ID, and runs each one through uploadSessionFile until it
 * is done. uploadSessionFile works out the session id and hands it to uploadSession. uploadSession
 * gathers that session's stored clicks, swipes, client params, screen names, crashes, activity
 * record and screenshots into one JSON request, POSTs it, and deletes the local data once the
 * server accepts it. The two levels share a return code: 0 means finished, 1 means the upload
 * succeeded but screenshots remain for another pass, and -1 means it failed.
 */
package pro.userx.server.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.userx.UserXConfig;
import pro.userx.server.BaseService;
import pro.userx.server.UploadScheduler;
import pro.userx.server.model.request.ActivityRequest;
import pro.userx.server.model.request.ActivityStats;
import pro.userx.server.model.request.ClientParamsRequest;
import pro.userx.server.model.request.ScreenNameRequest;
import pro.userx.server.model.request.SingleClickRequest;
import pro.userx.server.model.request.SingleCrashRequest;
import pro.userx.server.model.request.SingleImageRequest;
import pro.userx.server.model.request.SwipeRequest;
import pro.userx.server.model.request.ThirdPartyId;
import pro.userx.server.model.request.UploadSessionRequest;
import pro.userx.server.model.response.BaseApiResponse;
import pro.userx.server.model.response.Status;

import userx.CommonUtils;
import userx.DeviceScreenObserver;
import userx.GenericType;
import userx.Logger;
import userx.RequestSender;
import userx.UserXPreferences;

public class UploadDataWorker extends BaseService {

    /**
     * Reflection type for turning the THIRD_PARTY_IDS input string back into a generic map,
     * because a plain Class object cannot carry the map's type arguments.
     */
    private static final Type thirdPartyIdsType = new GenericType<Map<ThirdPartyId, String>>(){}.getType();

    public UploadDataWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    /**
     * Reads the file and takes the session id from its parsed ActivityRequest. If parsing fails,
     * the id comes from the file name with a leading "activity" and a trailing "txt" match
     * stripped, so "activityabc.txt" gives "abc". Returns whatever code uploadSession returns.
     */
    private int uploadSessionFile(File file, String googleAid, String externalId, Map<ThirdPartyId, String> thirdPartyIds) {
        StringBuilder builder = RequestSender.readFile(file);
        ActivityRequest activityRequest = null;
        try {
            activityRequest = JsonMapper.deserialize(builder.toString(), ActivityRequest.class);
        } catch (Exception e) {
            Logger.error("UploadDataWorker", "Unable to parse ActivityRequest", e);
        }
        String sessionId;
        if (activityRequest == null) {
            sessionId = file.getName().replaceAll("^activity|.txt$", "");
        } else {
            sessionId = activityRequest.getUniqueId();
        }
        return uploadSession(sessionId, googleAid, externalId, thirdPartyIds);
    }

    /**
     * Returns 0 when the session is finished: the id is empty, there was nothing to send, or the
     * upload succeeded with no deferred screenshots. Returns 1 when the server accepted this batch
     * but screenshots over the size budget were kept back. Returns -1 on a non-200 response, a
     * non-OK server status or any exception.
     */
    private int uploadSession(String sessionId, String googleAid, String externalId, Map<ThirdPartyId, String> thirdPartyIds) {
        String CONTENT_TYPE = "application/json";
        Logger.info("Upload session");
        if (TextUtils.isEmpty(sessionId)) return 0;
        UploadSessionRequest uploadRequest = new UploadSessionRequest(getApplicationContext(), googleAid, "3.2.0_cm", externalId, thirdPartyIds);

        // Each stored record is parsed on its own, so a malformed entry is logged and skipped
        // without dropping the rest. The raw lists are kept because their sizes feed the activity
        // stats below.
        List<String> clickStrings = RequestSender.getClicks(sessionId);
        for (String string : clickStrings) {
            try {
                uploadRequest.clicks.add(JsonMapper.deserialize(string, SingleClickRequest.class));
            } catch (Exception e) {
                Logger.info("UploadDataWorker", "Unable to parse SingleClickRequest from json: " + string);
            }
        }

        List<String> swipeStrings = RequestSender.getSwipes(sessionId);
        for (String string : swipeStrings) {
            try {
                uploadRequest.swipes.add(JsonMapper.deserialize(string, SwipeRequest.class));
            } catch (Exception e) {
                Logger.info("UploadDataWorker", "Unable to parse SwipeRequest from json: " + string);
            }
        }

        List<String> clientParamStrings = RequestSender.getClientParams(sessionId);
        for (String string : clientParamStrings) {
            try {
                uploadRequest.clientParams.add(JsonMapper.deserialize(string, ClientParamsRequest.class));
            } catch (Exception e) {
                Logger.info("UploadDataWorker", "Unable to parse ClientParamsRequest from json: " + string);
            }
        }

        for (String string : RequestSender.getScreenNames(sessionId)) {
            try {
                uploadRequest.screenNames.add(JsonMapper.deserialize(string, ScreenNameRequest.class));
            } catch (Exception e) {
                Logger.info("UploadDataWorker", "Unable to parse ScreenNameRequest from json: " + string);
            }
        }

        for (String string : RequestSender.getCrashes(sessionId)) {
            try {
                uploadRequest.crashes.add(JsonMapper.deserialize(string, SingleCrashRequest.class));
            } catch (Exception e) {
                Logger.info("UploadDataWorker", "Unable to parse SingleCrashRequest from json: " + string);
            }
        }

        // Adjusts the screen-name entries once all of them are collected and before they are
        // serialized.
        DeviceScreenObserver.fixupScreenRequests(uploadRequest.screenNames);

        StringBuilder activityBuilder = RequestSender.getActivityJson(sessionId);
        ActivityRequest activityRequest = null;
        try {
            activityRequest = JsonMapper.deserialize(activityBuilder.toString(), ActivityRequest.class);
        } catch (Exception ignored) {}

        // The activity is attached only when it has start times. Its stats count the raw stored
        // strings, including ones that failed to parse, and the screen count starts at 0 until the
        // images are known.
        if (activityRequest != null && activityRequest.getStartTimes() != null) {
            activityRequest.setStats(new ActivityStats(0,
                    clickStrings.size(),
                    swipeStrings.size(),
                    clientParamStrings.size()));
            uploadRequest.activities.add(activityRequest);
        }

        // -1 stands for "no end time", so in that case the 500-tick proximity test below compares
        // image ticks against -1.
        long activityEndTick = -1;
        if (activityRequest != null && activityRequest.getEndTimes() != null) {
            activityEndTick = activityRequest.getEndTimes().getTick();
        }

        // Running estimate of the attached image payload, checked against a 3 MiB budget (3 * 1024
        // * 1024 = 3145728). The check happens before each image is added, so the last image taken
        // can push the total past the limit.
        int approximateSize = 0;
        List<String> imagesPaths = RequestSender.getImagePaths(sessionId);
        List<String> savedImagesPaths = new LinkedList<>();
        for (int i = 0; i < imagesPaths.size(); i++) {
            String imagePath = imagesPaths.get(i);
            try {
                SingleImageRequest singleImageRequest = JsonMapper.deserialize(imagePath, SingleImageRequest.class);
                long imageTick = singleImageRequest.getTick();
                if (approximateSize < 3 * 1024 * 1024) {
                    // An image within 500 ticks of the activity end is dropped, unless it would be
                    // the first image in the request. Example: with end tick 10000 and one image
                    // already attached, an image at tick 9700 differs by 300 and is ignored, while
                    // one at 9400 is read as base64 and attached.
                    if (uploadRequest.images.size() < 1 || Math.abs(activityEndTick - imageTick) >= 500L) {
                        singleImageRequest.base64 = RequestSender.readBase64(UserXConfig.getScreenshotsPath() + "/" + singleImageRequest.uniqueId + ".jpg");
                        uploadRequest.images.add(singleImageRequest);
                        approximateSize += singleImageRequest.getApproximateSize();
                    } else {
                        Logger.warn("UploadDataWorker", "ignore screenshot, activityEndTick: " + activityEndTick + ", imageTick: " + imageTick);
                    }
                } else {
                    // Once the budget is reached, image files are no longer read. The paths of
                    // qualifying images are deferred to a later pass, and here the first-image
                    // exception does not apply.
                    if (Math.abs(activityEndTick - imageTick) >= 500L) {
                        savedImagesPaths.add(imagePath);
                    } else {
                        Logger.warn("UploadDataWorker", "ignore screenshot, activityEndTick: " + activityEndTick + ", imageTick: " + imageTick);
                    }
                }
            } catch (Exception e) {
                Logger.info("UploadDataWorker", "Unable to parse ScreenNameRequest from json: " + imagePath);
            }
        }
        Logger.info("UploadDataWorker", "uploadData size: " + approximateSize);

        //Если отправляем скрины, то проставим количество отправляемых скриншотов
        if (uploadRequest.images.size() > 0 && uploadRequest.activities != null && !uploadRequest.activities.isEmpty() && uploadRequest.activities.get(0).getStats() != null) {
            // Replaces the initial 0 with the number of screenshots actually attached, not the
            // number stored.
            uploadRequest.activities.get(0).getStats().setScreensCount(uploadRequest.images.size());
        }

        //Если ничего не записано, то считаем сессию загруженной
        if (CommonUtils.isSessionTrivial(uploadRequest)) {
            RequestSender.deleteActivities(sessionId);
            RequestSender.deleteImages(sessionId);
            Logger.info("Upload session success (zero data)");
            return 0;
        }

        int code;
        try {
            URL url = null;
            StringBuilder result = null;

            // The endpoint is derived from the stored API key, which is also sent as a header
            // below.
            url = new URL(UserXConfig.buildC2Url(UserXPreferences.getApiKey()) + "api/uploadSession");
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            applySslFactory(urlConnection, cloudSslContext);
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Content-Type", CONTENT_TYPE);
            urlConnection.setRequestProperty("Accept", CONTENT_TYPE);
            urlConnection.setRequestProperty("Api-Key", UserXPreferences.getApiKey());
            urlConnection.setRequestProperty("Sdk-Version", "206");

            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Connection", "Close");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            // The whole request, including all base64 images, is serialized into one UTF-8 string
            // and then written as the POST body.
            DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());
            output.write(JsonMapper.serialize(uploadRequest).getBytes("UTF-8"));
            output.flush();
            output.close();

            code = urlConnection.getResponseCode();
            if (code == 200) {
                result = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                BaseApiResponse baseApiResponse = JsonMapper.deserialize(reader, BaseApiResponse.class);
                // Local data is deleted only when the response body reports OK. Only the images
                // actually sent are removed one by one, so deferred images stay on disk.
                if (baseApiResponse.status.getValue() == Status.OK.getValue()) {
                    for (SingleImageRequest image : uploadRequest.images) {
                        RequestSender.deleteImage(image.uniqueId);
                    }

                    RequestSender.deleteClicks(sessionId);
                    RequestSender.deleteSwipes(sessionId);
                    RequestSender.deleteClientParams(sessionId);
                    RequestSender.deleteScreenNames(sessionId);
                    RequestSender.deleteCrashes(sessionId);

                    // With nothing deferred, all of the session's data is removed and 0 ends
                    // doWork's loop for this file. Otherwise the deferred image paths are kept, a
                    // bare ActivityRequest carrying only the session id (null start and end times)
                    // is saved, and 1 makes doWork call again for the same file.
                    if (savedImagesPaths.size() == 0) {
                        RequestSender.deleteActivities(sessionId);
                        RequestSender.deleteImages(sessionId);
                        code = 0;
                    } else {
                        RequestSender.keepImages(sessionId, savedImagesPaths);
                        RequestSender.saveActivity(sessionId, new ActivityRequest(sessionId, null, null, null));
                        code = 1;
                    }
                } else {
                    result.append(JsonMapper.serialize(baseApiResponse));
                    Logger.error(result.toString());
                    code = -1;
                }
            } else {
                result = new StringBuilder();
                result.append("Upload error ").append(code);
                Logger.error(result.toString());
                code = -1;
            }
            Logger.info("Upload session success");
        } catch (Exception | OutOfMemoryError e) {
            Logger.error("UploadDataWorker", e);
            code = -1;
        }
        long folderSize = RequestSender.getFolderSize();
        Logger.info("UploadDataWorker", "folder size: " + folderSize);
        return code;
    }

    @NonNull
    @Override
    public Result doWork() {
        // Stop flag shared with UploadScheduler. If it is missing or false, the work ends at once
        // and still reports success.
        AtomicBoolean shouldContinue = UploadScheduler.getShouldContinue();
        if (shouldContinue == null || !shouldContinue.get()) {
            Logger.warn("UploadDataWorker", "stop data uploading (immediately after doWork), reason: shouldContinue = false");
            return Result.success();
        }

        String excludedSessionId = getInputData().getString("EXCLUDED_SESSION_ID");
        String googleAid = getInputData().getString("GOOGLE_AID");
        String thirdPartyIdsString = getInputData().getString("THIRD_PARTY_IDS");
        Map<ThirdPartyId, String> thirdPartyIds = JsonMapper.deserialize(thirdPartyIdsString, thirdPartyIdsType);
        String externalId = UserXPreferences.getExternalId();

        // For each file, attempts repeat until the code is 0 or five -1 failures have been
        // counted. A code of 1 does not count as a failure, so partial uploads keep repeating
        // until no screenshots are deferred. Clearing the flag breaks only the current file's
        // loop, and each later file then breaks on its first check. An exception abandons just
        // that file.
        List<File> files = RequestSender.listFiles(excludedSessionId);
        for (File file : files) {
            int code = 1;
            int errorCount = 0;
            while (code != 0 && errorCount < 5) {
                if (!shouldContinue.get()) {
                    Logger.warn("UploadDataWorker", "stop data uploading, reason: shouldContinue = false");
                    break;
                }
                try {
                    code = uploadSessionFile(file, googleAid, externalId, thirdPartyIds);
                    if (code == -1) {
                        errorCount++;
                    }
                } catch (Exception e) {
                    Logger.error("UploadDataWorker", "Unable to upload data!", e);
                    break;
                }
            }
        }

        // Success is returned however the files fared. Data that was not accepted stays stored,
        // because deletion happens only after an OK response.
        return Result.success();
    }
}
