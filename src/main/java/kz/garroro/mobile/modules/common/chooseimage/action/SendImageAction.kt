/*
 * Uploads one image as the single "image" part of a multipart form POST to a given URL, off the
 * caller's thread on RestDispatcher, and reports the outcome through a DeferredResult returned at
 * once. Both call overloads build the body their own way, add a fresh RequestId header and hand
 * the request to sendRequest, which resolves on any 2xx response and otherwise rejects with
 * SYSTEM_ERROR. Errors thrown while building are caught in call, and errors thrown while sending
 * or streaming are caught in sendRequest, so each upload settles its result once. All uploads
 * share one client with 60-second read and write timeouts.
 */
package kz.garroro.mobile.modules.common.chooseimage.action

import android.graphics.Bitmap
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.UUID
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.dispatchers.RestDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.utils.BitmapConverter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import okio.source

object SendImageAction {

    private fun prepareImageRequest(bitmap: Bitmap, body: MultipartBody.Builder) {
        Log(this).info("SendImageAction prepareImageRequest ")
        // Recompresses to JPEG at quality 70; if conversion yields null no part is added, and the
        // empty multipart body then fails to build, which call turns into a rejection.
        BitmapConverter.toByteArray(bitmap, 70, Bitmap.CompressFormat.JPEG)?.let { byteArray ->
            body.addFormDataPart("image", "image", byteArray.toRequestBody(
                MEDIA_TYPE, 0, byteArray.size
            ))
        }
    }

    private fun sendRequest(restReq: Request, deferrable: DeferrableResult<Unit>) {
        try {
            Log(this).info("SendImageAction sendChoose photo: url=${restReq.url}")

            // execute blocks this dispatcher thread and use closes the response; anything thrown
            // here, including errors from streaming a request body, lands in the catch below.
            FirebasePerfOkHttpClient.execute(client.newCall(restReq)).use { response ->
                if (response.isSuccessful) {
                    deferrable.resolve(Unit)
                } else {
                    // Any non-2xx status, such as 413 or 500, rejects without passing on the
                    // status code or response body.
                    deferrable.reject(AsyncError(code = "SYSTEM_ERROR"))
                }
            }
        } catch (e: Exception) {
            Log(this).error(Exception("Failed to upload image for choose image: ${e.message}"))
            deferrable.reject(AsyncError(code = "SYSTEM_ERROR", description = e.message))
        }
    }

    fun call(bitmap: Bitmap, url: String): DeferredResult<Unit> {
        Log(this).info("SendImageAction call ")
        val result = DeferrableResult<Unit>()
        RestDispatcher.execute {
            try {
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)

                prepareImageRequest(bitmap, body)

                val restReq = Request.Builder()
                    .addHeader("RequestId", UUID.randomUUID().toString())
                    .url(url)
                    .post(body.build())
                    .build()

                sendRequest(restReq, result)
            } catch (e: Exception) {
                Log(this).error(Exception("Failed to upload image for choose image: ${e.message}"))
                result.reject(AsyncError(code = "SYSTEM_ERROR", description = e.message))
            }
        }
        // Returned before the upload runs, so the caller only learns the outcome through the
        // deferred.
        return result.deferred
    }

    /**
     * Sends the image at uri as is, with no recompression, read through the content resolver as the
     * request goes out, so the gallery's content URIs work as well as file ones.
     */
    fun call(uri: Uri, url: String): DeferredResult<Unit> {
        val result = DeferrableResult<Unit>()
        RestDispatcher.execute {
            try {
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                body.addFormDataPart("image", "image", object : RequestBody() {
                    override fun contentType() = MEDIA_TYPE

                    override fun writeTo(sink: BufferedSink) {
                        // The stream is opened inside writeTo, while the request is being sent, so
                        // a null stream surfaces as an exception caught in sendRequest, and each
                        // write opens a fresh stream.
                        App.context.contentResolver.openInputStream(uri)!!.source().use { sink.writeAll(it) }
                    }
                })

                val restReq = Request.Builder()
                    .addHeader("RequestId", UUID.randomUUID().toString())
                    .url(url)
                    .post(body.build())
                    .build()

                sendRequest(restReq, result)
            } catch (e: Exception) {
                Log(this).error(Exception("Failed to upload image for choose image: ${e.message}"))
                result.reject(AsyncError(code = "SYSTEM_ERROR", description = e.message))
            }
        }
        return result.deferred
    }

    /**
     * 60 * 1000 ms is 60 seconds, used for both the read and write timeouts.
     */
    private const val REQUEST_TIMEOUT = 60 * 1000
    private val client = OkHttpClient.Builder()
        .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .build()

    private val MEDIA_TYPE = "image/jpg".toMediaTypeOrNull()
}
