/*
 * Decides whether a camera frame shows sunglasses. The frame is cropped to a square around the
 * on-screen face figure on ConvertDispatcher, and the crop is labeled with ML Kit. A "sunglasses"
 * label becomes a GLASSES rejection. checkAsync chains the two steps and keeps the first
 * successful label list in cachedResult. It also counts other failures in attempts, so that
 * repeated failures eventually fix an empty list as the cached answer.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.pipeline

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabel
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import java.util.Locale
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.dispatchers.ConvertDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.util.FacePreviewSizeUtils
import kz.garroro.mobile.util.mlkit.asDeferred
import kz.garroro.mobile.utils.toBitmap

internal class GlassesChecker(
    private val actor: Actor,
    config: FaceCheckConfig
) {
    /**
     * Built on first use inside process; ML Kit leaves out labels whose confidence is below the
     * configured glasses threshold.
     */
    private val labeler by lazy {
        ImageLabeling.getClient(
            ImageLabelerOptions.Builder()
                .setConfidenceThreshold(config.labels.glasses.threshold.toFloat())
                .build()
        )
    }

    /**
     * Once set, every later checkAsync call returns this without cropping or labeling again; it
     * holds either the first successful label list or an empty list after repeated failures.
     */
    private var cachedResult: DeferredResult<List<String>>? = null
    /**
     * Counts only non-glasses failures; a GLASSES rejection leaves it unchanged.
     */
    private var attempts: Int = 0

    // Crops a square from the image in the area of the face circle
    private fun croppingFace(image: InputImage): DeferredResult<InputImage> {
        val deferredResult = DeferrableResult<InputImage>()
        ConvertDispatcher.execute {
            try {
                image.toBitmap()?.let { bitmap ->
                    val figureRect = FacePreviewSizeUtils.getFigureRect()
                    // Integer math scales the figure's left edge by bitmap.width /
                    // figureRect.width(); e.g. left 100, figure width 400 and bitmap width 800
                    // give 200, so right is 600 and width 400.
                    val left = figureRect.left * bitmap.width / figureRect.width()
                    val top = figureRect.top * bitmap.height / figureRect.height()
                    // Right mirrors left so the square is horizontally centered; its side equals
                    // this width and starts at top, so a side larger than the bitmap's remaining
                    // height makes createBitmap throw and the catch below rejects with SYSTEM.
                    val right = bitmap.width - left
                    val width = right - left

                    Log(this@GlassesChecker).info(
                        "figureRect: w = ${figureRect.width()} h = ${figureRect.height()}; " +
                                "left = $left, top = $top, right = $right, width = $width"
                    )

                    val croppedBitmap = Bitmap.createBitmap(bitmap, left, top, width, width)
                    InputImage
                        .fromBitmap(croppedBitmap, image.rotationDegrees)
                        .also(deferredResult::resolve)
                } ?: run {
                    // Reached when toBitmap yields null, so no crop can be made.
                    Log(this@GlassesChecker).error(
                        Exception("Error when cropping a photo in the area of the circle: there is no bitmap")
                    )
                    deferredResult.reject(AsyncError(AsyncErrorType.SYSTEM))
                }
            } catch (e: Exception) {
                Log(this@GlassesChecker).error(
                    Exception("Error when cropping a photo in the area of the circle:", e)
                )
                deferredResult.reject(AsyncError(AsyncErrorType.SYSTEM))
            }
        }
        return deferredResult.deferred
    }

    /**
     * Every label is lowercased with the default locale before the exact match on "sunglasses";
     * without a match, the resolved list holds all labels in lowercase.
     */
    private fun process(image: InputImage): DeferredResult<List<String>> =
        labeler.process(image)
            .asDeferred()
            .then(actor) { result: AsyncResult<List<ImageLabel>> ->
                when (result) {
                    is AsyncResult.Success -> result.data.map { it.text.lowercase(Locale.getDefault()) }
                        .let { textList ->
                            if ("sunglasses" in textList) {
                                // The code name set here is the one checkAsync tests to tell a
                                // glasses result from other failures.
                                DeferredResult.rejected(AsyncError(code = FaceCheckErrorCode.GLASSES.name))
                            } else {
                                DeferredResult.resolved(textList)
                            }
                        }

                    is AsyncResult.Failure -> {
                        Log(this).error(
                            Exception("Errors in the detection of sunglasses in firebase")
                        )
                        DeferredResult.rejected(result.error)
                    }
                }
            }

    suspend fun checkAsync(image: InputImage): DeferredResult<List<String>> {
        try {
            // Returns the stored result without looking at the new image.
            if (cachedResult != null) return cachedResult!!

            val croppedImage = croppingFace(image).awaitAsync()
            val labels = process(croppedImage).awaitAsync()

            return DeferredResult
                .resolved(labels)
                .also { cachedResult = it }
        } catch (e: AsyncException) {
            // Only the GLASSES code is passed on as a rejection, and it is never cached, so a
            // later frame without sunglasses can still pass.
            if (e.error.code == FaceCheckErrorCode.GLASSES.name) {
                // A glasses error is passed on; other errors resolve to an empty label list
                return DeferredResult.rejected(e.error)
            } else {
                // The test runs before the increment. Failures one through six return an uncached
                // empty list. The seventh failure, with attempts already 6, also stores the empty
                // list, which ends further checks.
                if (attempts > 5) {
                    cachedResult = DeferredResult.resolved(emptyList<String>())
                }
                attempts++

                return DeferredResult.resolved(emptyList<String>())
            }
        }
    }
}
