/*
 * Runs ML Kit face detection on one camera frame and turns the outcome into a deferred result for
 * a single check step. process passes the image to a lazily created detector client, continues on
 * the given actor, keeps the widest face and accepts it only if the size and head-rotation check
 * against the preview passes. Every rejection carries an error code derived from the requested
 * action, and close releases the detector client.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.pipeline

import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.common.InputImage
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode
import kz.garroro.mobile.modules.common.facecheck.util.FacePreviewSizeUtils
import kz.garroro.mobile.util.mlkit.asDeferred

internal class FaceDetector(
    private val actor: Actor,
    private val config: FaceCheckConfig
) {

    /**
     * Created on first access by process or close, then reused by every later call; the options
     * ask for landmarks, classification and tracking on top of fast detection.
     */
    private val detector by lazy {
        FaceDetectorOptions
            .Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .enableTracking()
            .build()
            .let { FaceDetection.getClient(it) }
    }

    fun process(
        actionCode: ActionCode,
        image: InputImage,
        previewWidth: Int,
        previewHeight: Int
    ): DeferredResult<Face> =
        detector.process(image).asDeferred().then(actor) { result ->
            val faceResult = when (result) {
                is AsyncResult.Success -> {
                    // Select the largest detected face.
                    val face =
                        result.data.maxByOrNull { it.boundingBox.width() }
                    // Does the face size and rotation meet the configuration requirements.
                    if (
                        face != null &&
                        FacePreviewSizeUtils.isFaceInTheRange(
                            face = face,
                            previewWidth = previewWidth,
                            previewHeight = previewHeight,
                            // Maximum head turn from the configuration.
                            headDegrees = config.rotation.headDegrees
                        )
                    ) {
                        DeferredResult.resolved(face)
                    } else {
                        DeferredResult.rejected(AsyncError(code = actionCode.getErrorCode()))
                    }
                }

                is AsyncResult.Failure -> {
                    Log(this).error(Exception("Errors in the detection of face in firebase:"))
                    // A detection error gets the same action-based code as a missing or
                    // out-of-range face, so callers see one failure kind per step.
                    DeferredResult.rejected(AsyncError(code = actionCode.getErrorCode()))
                }
            }
            faceResult
        }

    private fun ActionCode.getErrorCode(): String {
        // Because the when is an expression, every ActionCode value must be mapped here; for
        // example, BLINK yields "NO_FACE_BLINK".
        return when (this) {
            ActionCode.TURN_LEFT -> FaceCheckErrorCode.NO_FACE_TURNED_LEFT.name
            ActionCode.TURN_RIGHT -> FaceCheckErrorCode.NO_FACE_TURNED_RIGHT.name
            ActionCode.STRAIGHT -> FaceCheckErrorCode.NO_FACE_STRAIGHT.name
            ActionCode.SMILE -> FaceCheckErrorCode.NO_FACE_SMILE.name
            ActionCode.BLINK -> FaceCheckErrorCode.NO_FACE_BLINK.name
        }
    }

    fun close() {
        detector.close()
    }
}
