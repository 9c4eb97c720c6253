/*
 * Base WorkManager worker that, while it is being constructed, builds two TLS contexts whose trust
 * managers are made only from the certificates in the raw resources api_console and api_cloud. It
 * also calls getInstance on UserXPreferences and UserXConfig with the application context before
 * any doWork runs. Subclasses pass one of these contexts to applySslFactory for each connection
 * they open. A context stays null when its certificate is past the cut-off or fails to load, and
 * the connection then keeps the platform's default socket factory.
 */
package pro.userx.server;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import pro.userx.R;
import pro.userx.UserXConfig;

import userx.JsonSerializer;
import userx.Logger;
import userx.TimeUtils;
import userx.UserXPreferences;

public abstract class BaseService extends Worker {

    /**
     * Shared by subclasses to turn request objects into JSON and to parse JSON replies.
     */
    protected JsonSerializer serializer = new JsonSerializer();

    /**
     * Stays null unless loadConsoleSsl completes; DownloadService uses it for the config request.
     */
    protected SSLContext consoleSslContext;
    protected SSLContext cloudSslContext;

    public BaseService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        // These loads run after super because they need getApplicationContext; a failure is only
        // logged, so the worker is still built.
        loadConsoleSsl();
        loadCloudSsl();
        UserXPreferences.getInstance(getApplicationContext());
        UserXConfig.getInstance(getApplicationContext());
    }

    private void loadCloudSsl() {
        // the bundled certificate is not loaded after this timestamp
        if (TimeUtils.now() > 1639180800000L) return;
        InputStream inputStream = null;
        try {
            inputStream = getApplicationContext().getResources().openRawResource(R.raw.api_cloud);

            // The raw file must be a key store of the platform's default type; it is loaded with a
            // null password.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(inputStream, null);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            cloudSslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is sent, and a null SecureRandom uses
            // the default source.
            cloudSslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            Logger.logDebug("BaseService", "Unable to init api_cloud ssl", e);
        } finally {
            // The stream is closed whether or not loading succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps as loadCloudSsl, but reads the api_console resource into consoleSslContext.
     */
    private void loadConsoleSsl() {
        // the bundled certificate is not loaded after this timestamp
        if (TimeUtils.now() > 1639180800000L) return;
        InputStream inputStream = null;
        try {
            inputStream = getApplicationContext().getResources().openRawResource(R.raw.api_console);

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(inputStream, null);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            consoleSslContext = SSLContext.getInstance("TLS");
            consoleSslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        } catch (Exception e) {
            Logger.logDebug("BaseService", "Unable to init api_console ssl", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must be called before connect, because the socket factory is used in the TLS handshake;
     * plain HTTP connections and null contexts only log and leave the connection unchanged.
     */
    protected void applySslFactory(HttpURLConnection connection, SSLContext sslContext) {
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;

            if (sslContext == null) {
                Logger.logWarning("BaseService", "SSLContext is null! Using default SSL socket factory");
            } else {
                Logger.logWarning("BaseService", "Initialized secured SSL socket factory");
                httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            }
        } else {
            Logger.logWarning("BaseService", "Using http connection!");
        }
    }
}
