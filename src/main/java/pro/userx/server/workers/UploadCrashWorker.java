/*
 * Uploads stored crash reports as a WorkManager job. doWork reads a session id from the input data
 * and passes it to RequestSender.getCrashFiles. uploadCrashes then tries each returned file up to
 * five times. uploadCrashFile parses each line of a file as one SingleCrashRequest and POSTs them
 * together to api/uploadCrash. It deletes the file only when the server answers 200 and the body's
 * status equals OK. doWork returns success whatever happened, and files not deleted stay where
 * they are.
 */
package pro.userx.server.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;

import pro.userx.UserXConfig;
import pro.userx.server.BaseService;
import pro.userx.server.model.request.SingleCrashRequest;
import pro.userx.server.model.request.UploadCrashRequest;
import pro.userx.server.model.response.BaseApiResponse;
import pro.userx.server.model.response.Status;

import userx.Logger;
import userx.RequestSender;
import userx.UserXPreferences;

public class UploadCrashWorker extends BaseService {

    public UploadCrashWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private void uploadCrashes(String currentSessionId) {
        try {
            HashSet<File> crashFiles = RequestSender.getCrashFiles(currentSessionId);
            for (File crash : crashFiles) {
                // The loop ends at the first true result or after five calls. An exception from
                // uploadCrashFile still counts as one attempt. Example: two failures and then a
                // success give three calls, with count at 3 and isComplete true.
                boolean isComplete = false;
                int count = 0;
                // up to five attempts per crash file
                while (!isComplete && count < 5) {
                    try {
                        isComplete = uploadCrashFile(crash);
                    } catch (Exception e) {
                        Logger.logError("UploadCrashWorker", e);
                    }
                    count++;
                }
            }
        } catch (Exception e) {
            Logger.logInfo("UploadCrashWorker", "crash " + e.getMessage());
        }
    }

    private boolean uploadCrashFile(final File crashFile) {
        Logger.logInfo("Upload crash");
        UploadCrashRequest request = new UploadCrashRequest(getApplicationContext());
        // Reading and parsing run outside the try below. A line that fails to parse throws out of
        // this method and is caught by the caller, so the same file is reread on each of its five
        // attempts.
        List<String> messages = RequestSender.readLines(crashFile);
        for (String message : messages) {
            request.crashes.add(serializer.fromJson(message, SingleCrashRequest.class));
        }

        DataOutputStream outputStream;
        try {
            HttpURLConnection urlConnect;
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(UserXConfig.buildC3Url(UserXPreferences.getApiKey()));
            urlBuilder.append("api/uploadCrash");
            URL recorderUrl = new URL(urlBuilder.toString());
            urlConnect = (HttpURLConnection) FirebasePerfUrlConnection.instrument(recorderUrl.openConnection());
            applySslFactory(urlConnect, consoleSslContext);
            urlConnect.setRequestMethod("POST");
            urlConnect.setConnectTimeout(30 * 1000);
            urlConnect.setReadTimeout(30 * 1000);
            urlConnect.setRequestProperty("Content-Type", "application/json");
            urlConnect.setRequestProperty("Accept", "application/json");
            urlConnect.setRequestProperty("Api-Key", UserXPreferences.getApiKey());
            urlConnect.setRequestProperty("Sdk-Version", "206");
            urlConnect.setDoOutput(true);
            urlConnect.setRequestProperty("Connection", "Close");
            urlConnect.setDoInput(true);
            urlConnect.connect();
            outputStream = new DataOutputStream(urlConnect.getOutputStream());
            outputStream.write(serializer.toJson(request).getBytes("UTF-8"));
            outputStream.flush();
            outputStream.close();
            int responseCode = urlConnect.getResponseCode();
            // A status other than 200 returns false, which makes the caller try again. A 200 whose
            // body status is not OK returns true without deleting, so the caller stops retrying
            // and the file is kept.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnect.getInputStream()));
                // If the body parses to null or has no status, the NullPointerException lands in
                // the catch below and returns false.
                BaseApiResponse response = serializer.fromJson(in, BaseApiResponse.class);
                if (response.status.getValue() == Status.OK.getValue()) {
                    RequestSender.deleteFile(crashFile);
                }
            } else {
                return false;
            }
            Logger.logInfo("Upload crash success");
        } catch (Exception | OutOfMemoryError ex) {
            Logger.logError("UploadCrashWorker", ex);
            return false;
        }

        return true;
    }

    @NonNull
    @Override
    public Result doWork() {
        // Data.getString returns null when the key is absent, and that null is passed unchanged to
        // getCrashFiles.
        uploadCrashes(getInputData().getString("EXCLUDED_SESSION_ID"));
        return Result.success();
    }
}
