/*
 * Background task that downloads a URL's body as bytes, sending a session header and an SSO ticket
 * cookie, then reports the bytes or an error to the callback on the main thread. Every failure
 * path ends with a null result, whether the cause is missing inputs, a network exception or a
 * non-success status.
 */
package kz.garroro.mobile.core.network

import android.annotation.SuppressLint
import android.os.AsyncTask
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ResultCallback
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@SuppressLint("StaticFieldLeak")
@Suppress("MemberVisibilityCanBePrivate")
internal class GetBytesRequestAsyncTask(private val url: String?, val callback: ResultCallback<in ByteArray>? = null) : AsyncTask<Unit, Unit, ByteArray?>()
{
    override fun doInBackground(vararg params: Unit?): ByteArray?
    {
        Log(this).info("send get request, url: $url")

        var bytesResult: ByteArray? = null
        var response: Response? = null

        try
        {
            // When the helper returns no pair, no request is built, the response stays null and
            // the task yields null.
            val specs: Pair<String, String>? = checkNotNull(url, server.sessionId)

            val request = specs?.let { (url, sessionId) ->
                Request.Builder().url(url).get()
                    .header("cookie", "ticket=${userUnit.userController.userInfo?.ssoTicket}")
                    .addHeader("sessionId", sessionId)
                    .build()
            }
            // A fresh client is built for each request, using the TLSv1.2-only factory and 60
            // second read and write timeouts.
            val client = OkHttpClient.Builder()
                .sslSocketFactory(GarroroTLSSocketFactory, GarroroX509TrustManager.manager)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .build()
            response = request?.let { FirebasePerfOkHttpClient.execute(client.newCall(it)) }

            if (response?.isSuccessful == true)
            {
                // A successful response with an empty body yields an empty array, which still
                // counts as success.
                bytesResult = response.body?.bytes()
            }
            else
            {
                // The error body is expected to hold JSON with an error object; if parsing fails,
                // that exception is logged instead.
                val message = response?.body?.byteStream()?.bufferedReader()?.use { it.readText() }

                try
                {
                    val json = JSObject(message)
                    val error = AsyncError.READER(json.getJSObject("error"))

                    Log(this).error(Exception("http post request response code is not HTTP_OK, code: ${response?.code}, error: $error"))
                }
                catch (e: Exception)
                {
                    Log(this).error(e)
                }
            }
        }
        catch (e: Exception)
        {
            Log(this).error(e)
        }

        return bytesResult
    }

    override fun onPostExecute(result: ByteArray?)
    {
        super.onPostExecute(result)

        if (result != null)
        {
            callback?.fireSuccess(result)
        }
        else
        {
            // Failures of any kind are reported as the cancelled error, so callers cannot tell
            // them apart.
            callback?.fireError(AsyncError.cancelled)
        }
    }
}
