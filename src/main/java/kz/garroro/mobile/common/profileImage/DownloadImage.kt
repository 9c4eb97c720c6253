/*
 * Downloads the profile photo in a one-off WorkManager job, using the stored image hash as an ETag
 * so the server can skip unchanged images. launch replaces any pending download with a new job
 * that carries the user id hash. The worker builds the URL with an "id" query parameter and sets
 * 30-second read and write timeouts. A 2xx body is handed to userUnit.userProfileImage together
 * with the ETag and max-age. 304, 404 and 500 responses only extend the cached image's expiry,
 * while other codes are logged and fail the job. DeleteImage clears the same stored hash.
 */
package kz.garroro.mobile.common.profileImage

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.userUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadImage(private val context: Context) {


    fun cancel(): Operation {
        return WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
    }

    fun launch(
        userIdHash: String?
    ) {
        WorkManager.getInstance(context).apply {
            // Cancelling first keeps at most one download queued, and that download carries the
            // newest hash.
            cancelAllWorkByTag(TAG)

            enqueue(OneTimeWorkRequest.Builder(LoadWorker::class.java)
                .setInputData(
                    Data.Builder().putAll(mapOf(
                        USER_ID_HASH to userIdHash
                    )).build()
                )
                .addTag(TAG)
                .build()
            )
        }
    }


    class LoadWorker(
        context: Context,
        params: WorkerParameters
    ) : Worker(context, params) {


        override fun doWork(): Result {
            try {
                // Unlike the delete worker, a missing hash or a bad URL returns failure here.
                val userIdHash = inputData.getString(DownloadImage.Companion.USER_ID_HASH) ?: return Result.failure()
                val loadUrl = ConfigurationController.defaultProfilePhotoDownloadUrl.toHttpUrlOrNull()?.newBuilder()?.addQueryParameter(QUERY_ID, userIdHash)?.build() ?: return Result.failure()
                val requestBuilder = Request.Builder()
                    .url(loadUrl)
                    .get()

                // Send the cached image hash so the server can answer 304 when nothing changed
                UserPreferences.userProfileImageHash?.let { requestBuilder.addHeader(IF_NONE_MATCH, it) }

                // REQUEST_TIMEOUT is 30,000 ms and applies to reads and writes. The connect
                // timeout stays at the OkHttp default.
                val okHttpClient = OkHttpClient.Builder().readTimeout(
                    REQUEST_TIMEOUT.toLong(),
                    java.util.concurrent.TimeUnit.MILLISECONDS
                ).writeTimeout(
                    REQUEST_TIMEOUT.toLong(),
                    java.util.concurrent.TimeUnit.MILLISECONDS
                ).build()

                val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(requestBuilder.build()))

                val cacheControl = response.cacheControl
                // OkHttp reports -1 when the response has no max-age directive.
                val seconds = cacheControl.maxAgeSeconds

                if (response.isSuccessful) {
                    // The whole body is read into memory. A 2xx response without a body stores
                    // nothing but still returns success.
                    val bytes = response.body?.bytes()
                    val eTag = response.header(E_TAG)

                    // The ETag may be null, and seconds may be -1. Both are passed on unchanged.
                    bytes?.let { userUnit.userProfileImage.setImageFromServer(it, eTag, seconds) }
                    return Result.success()
                } else if (response.code == 304) {
                    // With max-age=3600 the expiry is extended by 3600. Without max-age, seconds
                    // is -1 and the resource default is used instead.
                    var duration = seconds
                    if (duration == -1) {
                        duration = App.context.resources.getInteger(
                            R.integer.default_duration_for_profile_image
                        )
                    }

                    userUnit.userProfileImage.prolongImageExpiresTime(duration)
                    return Result.success()
                } else if (response.code == 404) {
                    userUnit.userProfileImage.prolongImageExpiresTime(
                        App.context.resources.getInteger(
                            R.integer.default_duration_for_profile_image
                        )
                    )
                    return Result.success()
                } else if (response.code == 500) {
                    userUnit.userProfileImage.prolongImageExpiresTime(
                        App.context.resources.getInteger(
                            R.integer.default_duration_for_server_error
                        )
                    )
                    return Result.success()
                }

                // Only codes other than 2xx, 304, 404 and 500 reach this point, for example 403 or
                // 503.
                val responseContent = response.body?.byteStream()?.bufferedReader()?.use { it.readText() }

                try {
                    if (response.code != 404) {
                        // The raw body text is logged, and the job returns failure. WorkManager
                        // does not retry a failed result.
                        Log(this).error(Exception("Failed to load profile image to the server, message : $responseContent"))
                        return Result.failure()
                    } else {
                        return Result.success()
                    }
                } catch (e: Exception) {
                    Log(this).error(e)
                }
            } catch (e: Exception) {
                Log(this).error(e)
            }

            // Exceptions from the network call or from the image handling are logged above and end
            // here as failure.
            return Result.failure()
        }
    }

    companion object {
        const val TAG = "LoadProfileImage"
        const val QUERY_ID = "id"
        const val USER_ID_HASH = "userIdHash"
        const val IF_NONE_MATCH = "If-None-Match"
        const val REQUEST_TIMEOUT = 30 * 1000
        const val E_TAG = "ETag"
    }
}
