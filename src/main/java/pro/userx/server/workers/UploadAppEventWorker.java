/*
 * Sends one app-event record to the server as a WorkManager background job. doWork calls
 * uploadAppEvent, which builds an AppEventRequest from the application context and POSTs its JSON
 * to the api/appevent path. That path sits under the base URL built from the stored API key. Every
 * path through uploadAppEvent returns true, so doWork always reports success. This holds even when
 * the request throws or the server answers with a status other than 200.
 */
package pro.userx.server.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.userx.UserXConfig;
import pro.userx.server.BaseService;
import pro.userx.server.model.request.AppEventRequest;

import userx.Logger;
import userx.UserXPreferences;

public class UploadAppEventWorker extends BaseService {

    public UploadAppEventWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private boolean uploadAppEvent() {
        AppEventRequest appEventRequest = new AppEventRequest(getApplicationContext());
        DataOutputStream outputStream;
        try {
            HttpURLConnection urlConnect;
            StringBuilder urlBuilder = new StringBuilder();
            // The path is appended directly to the returned base string, with no separator added
            // here.
            urlBuilder.append(UserXConfig.buildC3Url(UserXPreferences.getApiKey()));
            urlBuilder.append("api/appevent");
            URL recorderUrl = new URL(urlBuilder.toString());
            // The Firebase Performance wrapper returns a URLConnection, which is cast back to
            // HttpURLConnection so the HTTP settings below can be applied.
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
            // All request properties and flags must be set before connect(). HttpURLConnection
            // rejects property changes once connected.
            urlConnect.connect();
            outputStream = new DataOutputStream(urlConnect.getOutputStream());
            outputStream.write(serializer.toJson(appEventRequest).getBytes("UTF-8"));
            outputStream.flush();
            outputStream.close();
            // getResponseCode waits for the server's reply. Only a 200 adds the debug log; the
            // info line below runs for any status code.
            int responseCode = urlConnect.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK) {
                Logger.logDebug(UploadAppEventWorker.class.getSimpleName(), "uploadAppEvent success");
            }
            Logger.logInfo("Upload app event success");
        } catch (Exception | OutOfMemoryError ex) {
            Logger.logError("uploadData", ex);
        }

        return true;
    }

    @NonNull
    @Override
    public Result doWork() {
        if(uploadAppEvent()) {
            return Result.success();
        } else {
            return Result.failure();
        }
    }
}
