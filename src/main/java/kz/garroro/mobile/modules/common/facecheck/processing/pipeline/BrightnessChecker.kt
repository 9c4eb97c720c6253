/*
 * Runs at most one brightness calculation at a time and hands callers the last finished result,
 * not the result for the frame just passed in.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.pipeline

import android.graphics.Rect
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.util.FaceBrightness

internal class BrightnessChecker(
    private val actor: Actor,
    private val config: FaceCheckConfig,
) {

    private val processing = AtomicBoolean(false)

    private var current: DeferredResult<Unit> = DeferredResult.resolved(Unit)
    private var cached: DeferredResult<Unit> = current

    fun checkBrightness(image: InputImage, faceRect: Rect): DeferredResult<Unit> {
        // Results lag by one call: the first call returns the initial value and starts calculation
        // A, calls made while A runs return that same value, and the first call after A completes
        // returns A and starts B.
        if (!processing.get() && current.isCompleted) {
            cached = current
            processing.set(true)

            // The processing flag is reset on the actor once this calculation completes, which
            // lets the next call start a new one.
            current =
                FaceBrightness.calculate(image, faceRect, config)
                    .apply { onComplete(actor) { processing.set(false) } }
        }
        return cached
    }
}
