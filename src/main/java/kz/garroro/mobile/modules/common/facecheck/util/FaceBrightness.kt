/*
 * Checks whether the central part of a detected face is too dark or too bright. calculate runs the
 * check on ConvertDispatcher and returns a deferred result at once. The check converts the frame
 * to a bitmap, shrinks the face box with calcRect, and averages pixel luma with calcBrightness. It
 * then compares that average against the configured thresholds. It rejects with a BRIGHTNESS_HIGH
 * or BRIGHTNESS_LOW error code and otherwise resolves, including when the bitmap is null or any
 * step throws.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import android.graphics.Bitmap
import android.graphics.Rect

import com.google.mlkit.vision.common.InputImage

import java.math.BigDecimal

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.dispatchers.ConvertDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.utils.toBitmap

internal object FaceBrightness {

    /**
     * Lookup tables hold the standard luma weights per channel value, truncated to Int; white
     * gives 76 + 149 + 29 = 254, so the highest possible rate is 254/255, not 1.
     */
    private val lutR = IntArray(256) { (it * 0.299).toInt() }
    private val lutG = IntArray(256) { (it * 0.587).toInt() }
    private val lutB = IntArray(256) { (it * 0.114).toInt() }

    private fun calcBrightness(bitmap: Bitmap, rect: Rect, config: FaceCheckConfig): Brightness {
        val size = rect.height() * rect.width()
        // Reads only the shrunk face rectangle, with stride equal to its width; a rectangle
        // reaching outside the bitmap makes getPixels throw, which validateBrightness catches.
        val array = IntArray(size)
        bitmap.getPixels(array, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height())
        var sum = 0.0
        for (k in 0 until size) {
            val r = lutR[array[k] shr 16 and 0xff]
            val g = lutG[array[k] shr 8 and 0xff]
            val b = lutB[array[k] and 0xff]
            sum += r + g + b
        }
        // The rate is the mean luma scaled to 0..1; an empty rectangle gives 0/0 = NaN, which
        // BigDecimal rejects with an exception, so the frame then passes.
        val brightnessRate = BigDecimal(sum / (size * 255))
        // A value exactly equal to either threshold counts as NORMAL, because only strictly lower
        // or strictly higher results are flagged.
        return when {
            // Минимальный порог - минимально допустимое значение яркости
            // Если яркость ниже минимального порога, то она считается низкой
            brightnessRate.compareTo(config.brightness.minThreshold) == -1 -> Brightness.LOW
            // Максимальный порог - максимально допустимое значение яркости
            // Если яркость выше максимального порога, то она считается высокой
            brightnessRate.compareTo(config.brightness.maxThreshold) == 1 -> Brightness.HIGH
            else -> Brightness.NORMAL
        }
    }

    /**
     * Keeps the middle half of the width and the middle three fifths of the height. For a box
     * (0,0,200,250): left 50, top 50, right 150, bottom 200.
     */
    private fun calcRect(source: Rect): Rect {
        val left: Int = source.left + source.width() / 4
        val top: Int = source.top + source.height() / 5
        return Rect(
            left,
            top,
            left + source.width() - source.width() / 2,
            top + source.height() - source.height() * 2 / 5
        )
    }

    private fun validateBrightness(
        deferred: DeferrableResult<Unit>,
        imageFace: InputImage,
        faceRect: Rect,
        config: FaceCheckConfig
    ) {
        // Every failure, including bitmap conversion errors, is logged and resolves the result, so
        // brightness problems never block the check by accident of an exception.
        try {
            val start = imageFace.toBitmap()
            val rect = calcRect(faceRect)
            if (start != null) {
                val brightness = calcBrightness(start, rect, config)
                when (brightness) {
                    Brightness.NORMAL -> deferred.resolve(Unit)
                    Brightness.HIGH ->
                        deferred.reject(
                            AsyncError(code = FaceCheckErrorCode.BRIGHTNESS_HIGH.name)
                        )
                    Brightness.LOW ->
                        deferred.reject(
                            AsyncError(code = FaceCheckErrorCode.BRIGHTNESS_LOW.name)
                        )
                }
            } else {
                deferred.resolve(Unit)
            }
        } catch (e: Exception) {
            Log(this).error(Exception("The error in determining the brightness:", e))
            deferred.resolve(Unit)
        }
    }

    fun calculate(frame: InputImage, faceRect: Rect, config: FaceCheckConfig): DeferredResult<Unit> {
        val deferred = DeferrableResult<Unit>()
        // The pixel work runs on ConvertDispatcher; callers get the deferred result immediately
        // and learn the outcome when validateBrightness resolves or rejects it.
        ConvertDispatcher.execute {
            validateBrightness(deferred, frame, faceRect, config)
        }
        return deferred.deferred
    }

    enum class Brightness {
        LOW,
        HIGH,
        NORMAL
    }
}
