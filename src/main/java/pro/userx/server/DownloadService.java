/*
 * Worker that fetches the SDK's remote configuration and maps the outcome to a WorkManager result.
 * It posts a JSON ClientConfigsRequest to the getConfigs endpoint under the URL built from the
 * stored API key, over a connection that trusts the console certificate. A 200 reply is parsed
 * into ClientConfigApiResponse. An OK status copies each setting into UserXPreferences and marks
 * everything valid, while error codes may record an inactive account or mark the configs invalid.
 * Any 200 reply, whatever its status, counts as success and stamps the last-config time; other
 * HTTP codes and exceptions count as failure.
 */
package pro.userx.server;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.userx.UserXConfig;
import pro.userx.server.model.request.ClientConfigsRequest;
import pro.userx.server.model.response.ClientConfigApiResponse;
import pro.userx.server.model.response.ErrorCode;
import pro.userx.server.model.response.Status;

import userx.CommonUtils;
import userx.Logger;
import userx.TimeUtils;
import userx.UserXPreferences;

public class DownloadService extends BaseService {

    public DownloadService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Failure, not retry, is returned, so WorkManager does not run this request again by itself.
     */
    @Override
    public Result doWork() {
        boolean res = downloadConfigs();
        if (res) {
            return Result.success();
        } else {
            return Result.failure();
        }
    }

    /**
     * Returns true only when the server answers HTTP 200, even if the body reports an error
     * status.
     */
    private boolean downloadConfigs() {
        Logger.logDebug("Download configs");

        try {
            // The path is appended directly, so the base from buildC3Url has to end with a slash.
            URL url = new URL(UserXConfig.buildC3Url(UserXPreferences.getApiKey()) + "api/getConfigs");
            // The connection is wrapped for Firebase Performance Monitoring tracing before any
            // request settings are made.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            applySslFactory(connection, consoleSslContext);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Api-Key", UserXPreferences.getApiKey());
            connection.setRequestProperty("Sdk-Version", "206");
            // setDoOutput is what allows the POST body to be written; Connection: Close asks the
            // server to drop the socket after replying.
            connection.setDoOutput(true);
            connection.setRequestProperty("Connection", "Close");
            connection.setDoInput(true);

            connection.connect();

            // The body is written after connect; getResponseCode below then sends it and waits for
            // the reply.
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());

            ClientConfigsRequest request = new ClientConfigsRequest(getApplicationContext());
            // The request is built from the application context, and its JSON is encoded as UTF-8
            // bytes to match the declared content type.
            byte[] body = serializer.serialize(request).getBytes("UTF-8");
            outputStream.write(body);
            outputStream.flush();
            outputStream.close();

            int responseCode = connection.getResponseCode();

            if (responseCode == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                ClientConfigApiResponse configApiResponse = serializer.deserialize(reader, ClientConfigApiResponse.class);
                // Statuses are compared by their numeric value, not by enum identity.
                if (configApiResponse.status.getValue() == Status.OK.getValue()) {
                    UserXPreferences.setAllowSaveVideo(configApiResponse.data.allowSaveVideo);
                    UserXPreferences.setFps(configApiResponse.data.fps);
                    UserXPreferences.setSendingMethod(configApiResponse.data.sendingMethod);
                    UserXPreferences.setCrashlyticsEnabled(configApiResponse.data.crashlyticsEnabled);
                    UserXPreferences.setGaEnabled(configApiResponse.data.googleAnalyticsEnabled);
                    UserXPreferences.setNeedToUploadAppIcon(configApiResponse.data.needToUploadAppIcon);
                    UserXPreferences.setAllowRecordSession(configApiResponse.data.allowRecordSession);
                    UserXPreferences.setManualVideoRecordEnabled(configApiResponse.data.manualVideoRecordEnabled);
                    UserXPreferences.setDebug(configApiResponse.data.debug);
                    UserXPreferences.setScreensCompareDisabled(configApiResponse.data.screensCompareDisabled);

                    // Clearing the inactive time removes any limit that an earlier
                    // ACCOUNT_INACTIVE reply stored.
                    UserXPreferences.setAccountInactiveTime(0L);
                    UserXPreferences.setAllValid(true);
                    Logger.logInfo("DownloadService", "Download configs success, status: OK");
                } else {
                    // For an inactive account, this stores the server-supplied millis, the moment
                    // the limit began and the current app version code, then marks the configs
                    // invalid.
                    if (configApiResponse.errorCode == ErrorCode.ACCOUNT_INACTIVE) {
                        Logger.logError("UserX", serializer.serialize(configApiResponse));

                        UserXPreferences.setAccountInactiveTime(configApiResponse.data.millis);
                        UserXPreferences.setAccountInactiveStartTime(TimeUtils.now());
                        UserXPreferences.setVersionCode(CommonUtils.getAppVersionCode(getApplicationContext()));
                        UserXPreferences.setAllValid(false);
                        Logger.logInfo("DownloadService", "Download configs err, code: ACCOUNT_INACTIVE");
                    } else if (configApiResponse.errorCode != ErrorCode.OTHER_ERROR) {
                        Logger.logError("UserX", serializer.serialize(configApiResponse));
                        UserXPreferences.setAllValid(false);
                        Logger.logInfo("DownloadService", "Download configs err, code: OTHER_ERROR");
                    }
                }

                Logger.logDebug("Download configs success");

                // Set for every 200 reply, including error statuses, so the time is stamped even
                // when the settings were not updated.
                UserXPreferences.setLastConfigTimestamp(TimeUtils.now());
                return true;
            } else {
                Logger.logInfo("DownloadService", "Download configs err, code: " + responseCode);
                return false;
            }
        } catch (final Exception e) {
            Logger.logException("DownloadService", "Failed to parse response!", e);
            return false;
        } catch (final OutOfMemoryError e) {
            Logger.logException("DownloadService", "OutOfMemoryError!", e);
            return false;
        }
    }
}
