/*
 * Checks one camera frame in a fixed order: it rejects the frame by rotation, converts it to a
 * vision image, detects a face, optionally collects glasses labels, then awaits a brightness check
 * on the face box. The results are packed into a FaceFrameImage, and the three checkers are
 * created once per pipeline and reused across frames.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.pipeline

import com.google.mlkit.vision.face.Face
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode
import kz.garroro.mobile.modules.common.facecheck.util.toVisionImage

internal class FaceCheckPipeline(
    actor: Actor,
    private val config: FaceCheckConfig,
    private var checkGlasses: Boolean = false,
) {

    private val brightnessChecker = BrightnessChecker(actor, config)
    private val glassesChecker = GlassesChecker(actor, config)
    private val faceDetector = FaceDetector(actor, config)

    // Fails the frame when its rotation matches the configured device rotation.
    private fun checkRotation(frame: FrameData) {
        if (frame.rotation != config.rotation.deviceDegrees) return
        throw AsyncException(AsyncError(code = FaceCheckErrorCode.ROTATION.name))
    }

    fun clear() {
        checkGlasses = false
    }

    suspend fun processAsync(
        frame: FrameData,
        actionCode: ActionCode,
    ): FaceFrameImage {
        // Runs first, so a rejected frame skips image conversion and detection.
        checkRotation(frame)

        val image = frame.toVisionImage()

        val face: Face =
            faceDetector
                .process(actionCode, image, image.width, image.height)
                .awaitAsync()

        // Unless glasses checking was enabled at construction, this gives an empty label list;
        // clear turns it off for later frames.
        val glasses =
            if (!checkGlasses) emptyList()
            else glassesChecker.checkAsync(image).awaitAsync()

        // Needs the detected face's bounding box, and the awaited result may belong to an earlier
        // frame because the checker returns its last finished calculation.
        brightnessChecker
            .checkBrightness(image, face.boundingBox)
            .awaitAsync()

        return FaceFrameImage(
            frameId = frame.id,
            image = image,
            face = face,
            labels = glasses,
        )
    }
}
