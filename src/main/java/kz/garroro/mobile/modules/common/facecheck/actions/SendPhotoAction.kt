/*
 * Uploads the face images of one face check step to the configured photo verification URL and
 * reports the outcome through a deferred result. call builds a multipart form inside
 * RestDispatcher.execute. preparePhotoRequest adds a JPEG "File" part for each frame that converts
 * to bytes and collects Photo metadata, which Request serializes with the step details into a
 * "checkPhotoDto" part. sendRequest then runs the call synchronously with the shared client and
 * resolves or rejects the deferrable.
 */
package kz.garroro.mobile.modules.common.facecheck.actions

import android.graphics.Bitmap
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.mlkit.vision.common.InputImage
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.dispatchers.RestDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResultData
import kz.garroro.mobile.utils.BitmapConverter
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.toBitmap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

internal object SendPhotoAction {

    /**
     * Milliseconds, so 60000 is 60 seconds, applied to both read and write timeouts.
     */
    private const val REQUEST_TIMEOUT = 60000

    /**
     * A single client shared by every call of this object.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .build()

    private fun preparePhotoRequest(faceFrameImages: List<FaceFrameImage>, body: MultipartBody.Builder): List<Photo> {
        val photos = mutableListOf<Photo>()
        faceFrameImages.forEach { frameImage ->
            val photo = Photo.create(frameImage)
            // The Photo is recorded before conversion, so a frame whose bitmap or bytes come out
            // null still appears in the metadata but gets no file part.
            photos.add(photo)
            // JPEG at quality 70. The part's filename is the frameId, which matches the "guid"
            // written for the same photo in the metadata.
            photo.image.toBitmap()?.let { bitmap ->
                BitmapConverter.toByteArray(bitmap, 70, Bitmap.CompressFormat.JPEG)
            }?.let { byteArray ->
                body.addFormDataPart(
                    "File",
                    photo.frameId,
                    byteArray.toRequestBody(MEDIA_TYPE, 0, byteArray.size)
                )
            }
        }
        return photos
    }

    /**
     * Blocks until the response is read, so it must only be called from inside the
     * RestDispatcher.execute block in call.
     */
    private fun sendRequest(restReq: okhttp3.Request, deferrable: DeferrableResult<Unit>) {
        try {
            FirebasePerfOkHttpClient.execute(client.newCall(restReq)).use { response ->
                val text = response.body?.byteStream()?.let { stream ->
                    BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use {
                        it.readText()
                    }
                }
                // A 2xx status with an "error" key in the JSON body is still rejected, as READER
                // with that error object. A non-2xx status or a missing body is logged and
                // rejected as SYSTEM_ERROR, with the body text, possibly null, as the description.
                if (response.isSuccessful && text != null) {
                    val res = JSObject(text)
                    if (res.has("error")) {
                        deferrable.reject(AsyncError.READER(res.getJSObject("error")))
                    } else {
                        deferrable.resolve(Unit)
                    }
                } else {
                    Log(this).error(Exception("REST Error Response: $text"))
                    deferrable.reject(AsyncError(code = "SYSTEM_ERROR", description = text))
                }
            }
        } catch (e: Exception) {
            // Network failures, timeouts and any exception thrown while parsing the body all end
            // here as SYSTEM_ERROR.
            Log(this).error(Exception("Failed to upload image for face check: ${e.message}"))
            deferrable.reject(AsyncError(code = "SYSTEM_ERROR", description = e.message))
        }
    }

    /**
     * Returns at once. The deferred result settles later, when sendRequest finishes.
     */
    fun call(result: FaceCheckStepResultData, verificationId: String): DeferredResult<Unit> {
        val deferrable = DeferrableResult<Unit>()
        RestDispatcher.execute {
            val multiPartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // This runs before the JSON part is added, so all file parts come first in the form,
            // and the metadata list is complete when Request is built.
            val photos = preparePhotoRequest(result.photos, multiPartBuilder)
            multiPartBuilder.addFormDataPart(
                "checkPhotoDto",
                Request(
                    verificationId,
                    photos,
                    result.params,
                    result.stepNumber,
                    result.isLastStep
                ).toJSObject().toString()
            )
            val restReq = okhttp3.Request.Builder()
                .url(ConfigurationController.photoVerificationVerifyUrl)
                .post(multiPartBuilder.build())
                .build()
            sendRequest(restReq, deferrable)
        }
        return deferrable.deferred
    }

    private class Photo(
        val image: InputImage,
        val photoCoordinateX: Int,
        val photoCoordinateY: Int,
        val photoWidth: Int,
        val photoHeight: Int,
        val frameId: String
    ) : JSConvertible {

        override fun toJSObject() = JSObject().apply {
            putString("type", "FULL")
            putString("guid", frameId)
            // Stamped when the object is serialized, not when the frame was captured. The pattern
            // carries no time zone.
            putString("dateCreate", Dates.format(Date(), "yyyy-MM-dd'T'HH:mm:ss"))
            putBoolean("cut", false)
            putInt("rectX", photoCoordinateX)
            putInt("rectY", photoCoordinateY)
            putInt("rectWidth", photoWidth)
            putInt("rectHeight", photoHeight)
        }

        companion object {
            /**
             * The rectangle is the face bounding box. For example, left 40, top 60, right 240 and
             * bottom 320 give rectX 40, rectY 60, rectWidth 200 and rectHeight 260.
             */
            fun create(imageFrame: FaceFrameImage) = Photo(
                imageFrame.image,
                imageFrame.face.boundingBox.left,
                imageFrame.face.boundingBox.top,
                imageFrame.face.boundingBox.width(),
                imageFrame.face.boundingBox.height(),
                imageFrame.frameId
            )
        }
    }

    private class Request(
        val verificationId: String,
        val photos: List<Photo>,
        val params: String,
        val stepNumber: Int,
        val isLastStep: Boolean
    ) : JSConvertible {
        override fun toJSObject() = JSObject().apply {
            putString("verificationId", verificationId)
            putString("deviceId", meta.deviceId)
            putString("installId", meta.installId)
            putObjectArray("photos", photos)
            // params is sent as a string under "jsonParams", not as a nested object.
            putString("jsonParams", params)
            putInt("stepNum", stepNumber)
            putBoolean("lastStep", isLastStep)
        }
    }

    /**
     * Content type for every file part. It is declared last but is initialized together with the
     * object, before any call can use it.
     */
    private val MEDIA_TYPE = "image/jpg".toMediaTypeOrNull()
}
