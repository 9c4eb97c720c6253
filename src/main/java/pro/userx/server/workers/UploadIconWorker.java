/*
 * Sends the host app's launcher icon to the server. uploadIcon loads the icon through the package
 * manager, draws it into a bitmap, encodes it as PNG and then base64, wraps it in an
 * UploadAppIconRequest, and POSTs that as JSON with the API key and SDK version headers. doWork
 * runs this once per execution.
 */
package pro.userx.server.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import pro.userx.UserXConfig;
import pro.userx.server.BaseService;
import pro.userx.server.model.request.UploadAppIconRequest;
import pro.userx.server.model.response.BaseApiResponse;

import userx.BitmapUtils;
import userx.Logger;
import userx.UserXPreferences;

public class UploadIconWorker extends BaseService {

    public UploadIconWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    /**
     * Any exception or OutOfMemoryError along the way is caught and logged, and the method returns
     * true on every path.
     */
    private boolean uploadIcon() {
        Logger.info("Upload icon");
        try {
            Drawable drawable = getApplicationContext().getPackageManager().getApplicationIcon(getApplicationContext().getPackageName());
            Bitmap iconBitmap = BitmapUtils.drawableToBitmap(drawable);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded text. These are carried inside
            // the JSON string value.
            String iconPngBase64String = Base64.encodeToString(b, Base64.DEFAULT);

            UploadAppIconRequest uploadAppIconRequest = new UploadAppIconRequest(getApplicationContext(), iconPngBase64String);

            URL url = new URL(UserXConfig.buildC3Url(UserXPreferences.getApiKey()) + "api/uploadAppIcon");
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Uses consoleSslContext and the buildC3Url host, whereas session uploads use
            // cloudSslContext and buildC2Url.
            applySslFactory(urlConnection, consoleSslContext);
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Api-Key", UserXPreferences.getApiKey());
            urlConnection.setRequestProperty("Sdk-Version", "206");

            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Connection", "Close");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());
            output.write(JsonMapper.serialize(uploadAppIconRequest).getBytes("UTF-8"));
            output.flush();
            output.close();

            int code = urlConnection.getResponseCode();
            if (code == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                BaseApiResponse baseApiResponse = JsonMapper.deserialize(reader, BaseApiResponse.class);
            }
            Logger.info("Upload icon success");
        } catch (Exception | OutOfMemoryError e) {
            Logger.error("uploadData", e);
        }
        return true;
    }

    @NonNull
    @Override
    public Result doWork() {
        // Success or failure follows directly from uploadIcon's boolean result.
        if (uploadIcon()) {
            return Result.success();
        }
        return Result.failure();
    }
}
