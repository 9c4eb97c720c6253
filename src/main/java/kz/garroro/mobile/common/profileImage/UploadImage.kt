/*
 * Uploads the saved avatar image to the configured profile-photo URL in the background through
 * WorkManager. launch enqueues a one-time UploadWorker tagged with TAG and passes it only the user
 * id hash. When the worker runs, it reads the image bytes and the current user hash from
 * UserPreferences. On a valid response it saves the returned image hash back to UserPreferences,
 * and every other outcome is logged and ends as failure. launch and cancel both use the same tag,
 * so each of them removes earlier queued uploads.
 */
package kz.garroro.mobile.common.profileImage

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class UploadImage(private val context: Context) {

    companion object {

        const val TAG = "UploadProfileImage"

        /**
         * Thirty seconds in milliseconds, converted to Long and used for both the read and write
         * timeouts.
         */
        const val REQUEST_TIMEOUT = 30 * 1000
        const val USER_ID_HASH = "userIdHash"
        const val QUERY_ID = "id"
        /**
         * The image part is always sent with this PNG media type.
         */
        val MEDIA_TYPE = "image/png".toMediaTypeOrNull()
    }

    private data class UploadImageResponse(val hash: String?) {

        companion object {

            /**
             * Builds the response from the "hash" string of the JSON data object.
             */
            val READER: (JSObject) -> UploadImageResponse = { data ->
                UploadImageResponse(data.getStringOpt("hash"))
            }
        }
    }

    class UploadWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {

        override fun doWork(): Result {
            try {
                val userIdHash = inputData.getString(USER_ID_HASH)

                // Rejects work queued for another user: if no hash was given, or the signed-in
                // user's hash has changed since launch, nothing is uploaded.
                if (userIdHash == null || userIdHash != UserPreferences.userIdHash) {
                    return Result.failure()
                }

                // A configured URL that OkHttp cannot parse yields null and ends the work as
                // failed; otherwise the id query parameter carries the user hash.
                val url = ConfigurationController.defaultProfilePhotoUploadUrl.toHttpUrlOrNull()
                    ?.newBuilder()
                    ?.addQueryParameter(QUERY_ID, userIdHash)
                    ?.build() ?: return Result.failure()

                // The avatar is read when the work runs, so the latest saved image is sent rather
                // than one captured at launch.
                val bytes = UserPreferences.avatarImage ?: return Result.failure()

                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("image", "image", bytes.toRequestBody(MEDIA_TYPE, 0, bytes.size))
                    .build()

                val request = Request.Builder()
                    .url(url)
                    .post(body)
                    .build()

                val client = OkHttpClient.Builder()
                    .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                    .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
                    .build()

                val response = client
                    .newCall(request)
                    .execute()

                if (response.isSuccessful) {
                    val jsString = response.body?.byteStream()?.bufferedReader()?.use { it.readText() }
                    val dataObject = JSObject(jsString).getJSObject("data")
                    val response = UploadImageResponse.READER.invoke(dataObject)

                    // A successful HTTP status counts only if the data object holds a hash, which
                    // is then stored as the profile image hash.
                    if (response.hash != null) {
                        UserPreferences.userProfileImageHash = response.hash
                    } else {
                        Log(this).error(Exception("Failed to parse upload response, hash is null "))
                        return Result.failure()
                    }
                    return Result.success()
                } else {
                    // On an HTTP error, the error object is parsed only so its type, title and
                    // description can be logged; control then reaches the final failure.
                    val jsString = response.body?.byteStream()?.bufferedReader()?.use { it.readText() }
                    val obj = JSObject(jsString)
                    val error = obj.getJSObject("error")
                    val asyncError = AsyncError.READER.invoke(error)
                    Log(this).error(Exception("Failed to upload profile image to the server, type: ${asyncError.type}, message : ${asyncError.title} ${asyncError.description} "))
                }
            } catch (e: Exception) {
                // Network, parsing and any other exceptions are logged, and the work also ends as
                // failure, which WorkManager does not retry.
                Log(this).error(Exception("Failed to upload profile image to the server", e))
            }
            return Result.failure()
        }
    }

    fun launch(userIdHash: String?) {
        val workManager = WorkManager.getInstance(context)
        // Cancelling earlier tagged work first means a new launch replaces any upload that is
        // still queued or running.
        workManager.cancelAllWorkByTag(TAG)

        val inputData = Data.Builder().putAll(
            mapOf(
                USER_ID_HASH to userIdHash
            )
        ).build()

        val workRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .setInputData(inputData)
            .addTag(TAG)
            .build()

        workManager.enqueue(workRequest)
    }

    /**
     * Returns the Operation so callers can wait for or observe the cancellation.
     */
    fun cancel(): Operation {
        val workManager = WorkManager.getInstance(context)
        return workManager.cancelAllWorkByTag(TAG)
    }
}
