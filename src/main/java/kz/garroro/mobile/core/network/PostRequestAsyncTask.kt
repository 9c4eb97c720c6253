/*
 * Sends one POST request from a background task through OkHttp, with the call executed via the
 * Firebase Performance wrapper. A new client with the given read and write timeouts is built for
 * each run. A successful status reads and logs the body, then fires success with Unit. Any other
 * status, or any thrown exception, is logged and fires a plain AsyncError. The callback is
 * optional: when it is null, the request is still sent and its outcome is only logged.
 */
package kz.garroro.mobile.core.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.VoidAsyncTask
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ResultCallback
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implementation of [VoidAsyncTask] to perform post request asynchronously.
 *
 * @param url The request URL.
 * @param params The request payload.
 * @param requestTimeoutMillis The value that
 * sets the read and write timeout for new connections.
 * @param callback The [ResultCallback] object to receive callbacks.
 */
internal class PostRequestAsyncTask(
    private val url: String,
    private val params: String,
    private val requestTimeoutMillis: Long,
    private val callback: ResultCallback<in Unit>? = null
) : VoidAsyncTask() {

    override fun doInBackground() {
        Log(this).info("send post request, url: $url, body: $params")
        try {
            val baseRequest = okhttp3.Request.Builder()
                .url(url)
                .post(params.toRequestBody(JSON))
                .build()

            // Only read and write timeouts are set, so connecting uses OkHttp's default connect
            // timeout.
            val httpClient = OkHttpClient.Builder()
                .readTimeout(requestTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(requestTimeoutMillis, TimeUnit.MILLISECONDS)
                .build()

            val firebasePerfClient = httpClient.newCall(baseRequest).let {
                FirebasePerfOkHttpClient.execute(it)
            }

            when {
                // isSuccessful is true for every code from 200 to 299, so a 204 reply also fires
                // success even though the failure message mentions HTTP_OK.
                firebasePerfClient.isSuccessful -> {
                    // string() reads the whole body into memory; a missing body logs as null and
                    // still counts as success.
                    val body = firebasePerfClient.body?.string()
                    Log(this).info("post request result: $body")
                    callback?.fireSuccess(Unit)
                }
                else -> {
                    val exception = Exception(
                        "http post request response code is not HTTP_OK, " +
                            "code: ${firebasePerfClient.code}, error: $firebasePerfClient")
                    Log(this).error(exception)
                    callback?.fireError(AsyncError())
                }
            }
        } catch (e: Exception) {
            Log(this).error(e)
            callback?.fireError(AsyncError())
        }
    }
}
