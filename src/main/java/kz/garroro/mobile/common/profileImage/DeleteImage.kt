/*
 * Schedules a one-off WorkManager job that deletes the user's profile photo on the server with an
 * HTTP DELETE, and clears the locally stored image hash and expiry when the server accepts it.
 * Before enqueuing, launch cancels any queued upload, download or earlier delete work by tag, so a
 * stale transfer cannot run alongside the delete. The worker reads the user id hash from its input
 * data and sends it as the "id" query parameter on the configured delete URL. Every path returns
 * success, so WorkManager never retries, and failures only reach the log.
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
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class DeleteImage(private val context: Context) {


    /**
     * The returned Operation lets a caller wait until the cancellation of delete jobs has been
     * applied.
     */
    fun cancel(): Operation {
        return WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
    }

    fun launch(
        userIdHash: String?
    ) {
        WorkManager.getInstance(context).apply {
            // Stop any pending upload or download before deleting the image
            cancelAllWorkByTag(UploadImage.TAG)
            cancelAllWorkByTag(DownloadImage.TAG)
            // This also drops an earlier delete still waiting in the queue, so only the newest
            // request and its hash run.
            cancelAllWorkByTag(TAG)

            enqueue(OneTimeWorkRequest.Builder(DeleteWorker::class.java)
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


    class DeleteWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

        override fun doWork(): Result {
            try {
                // A missing hash or an unparseable configured URL ends the job as a success
                // without any request, so WorkManager does not retry it.
                val userIdHash = inputData.getString(USER_ID_HASH) ?: return Result.success()
                // If the base URL has no query, the result is that URL followed by ?id= and the
                // hash.
                val deleteUrl = ConfigurationController.defaultProfilePhotoDeleteUrl.toHttpUrlOrNull()?.newBuilder()?.addQueryParameter(QUERY_ID, userIdHash)?.build() ?: return Result.success()
                val request = Request.Builder()
                    .url(deleteUrl)
                    .delete()
                    .build()

                val okHttpClient = OkHttpClient()

                val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))

                // Clearing the hash means a later DownloadImage request sends no If-None-Match
                // header, and an expiry of 0 marks the cached image as already expired.
                if (response.isSuccessful) {
                    UserPreferences.userProfileImageHash = null
                    UserPreferences.profileImageExpiresMillis = 0
                    return Result.success()
                } else {
                    // The error body is read as text and expected to be JSON holding an "error"
                    // object.
                    val responseContent = response.body?.byteStream()?.bufferedReader()?.use { it.readText() }

                    try {
                        // A null body, non-JSON text or a missing "error" key throws here and
                        // falls back to the generic log line below.
                        val error = AsyncError.READER(JSObject(responseContent).getJSObject("error"))

                        Log(this).error(Exception("Failed to delete profile image to the server,type: ${error.type}, message : ${error.title} ${error.description} "))
                    } catch (e: Exception) {
                        Log(this).error(Exception("Failed to delete profile image to the server", e))
                    }
                }
            } catch (e: Exception) {
                Log(this).error(Exception("Failed to delete profile image to the server", e))
            }

            // Non-2xx responses and exceptions are also reported as success, so they are visible
            // only in the log.
            return Result.success()
        }

    }

    companion object {
        const val TAG = "DeleteProfileImage"
        const val USER_ID_HASH = "userIdHash"
        const val QUERY_ID = "id"
    }
}
