/*
 * Decides whether both eye-open probabilities of a detected face meet a blink checkpoint's
 * threshold. Each probability is converted to BigDecimal for comparison with the checkpoint value.
 * ABSOLUTE checkpoints never match here.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face
import java.math.BigDecimal
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

internal object BlinkCheckpointMatcher : CheckpointMatcher {

    private val Face.leftEye: BigDecimal?
        get() = leftEyeOpenProbability?.toBigDecimal()

    private val Face.rightEye: BigDecimal?
        get() = rightEyeOpenProbability?.toBigDecimal()

    /**
     * The when covers every CheckpointType without an else, so adding a new type breaks
     * compilation until it is handled here.
     */
    override fun matches(checkpoint: Checkpoint, face: Face): Boolean {
        return when (checkpoint.type) {
            CheckpointType.ABSOLUTE -> false

            // A missing eye probability never matches.
            CheckpointType.LESS_THAN_OR_EQUAL -> checkNotNull(
                face.leftEye,
                face.rightEye
            )?.let { (le, re) -> (le <= checkpoint.value) && (re <= checkpoint.value) } ?: false

            // Both eyes must pass: with value 0.8, eyes at 0.9 and 0.7 give false.
            CheckpointType.GREATER_THAN_OR_EQUAL -> checkNotNull(
                face.leftEye,
                face.rightEye
            )?.let { (le, re) -> (le >= checkpoint.value) && (re >= checkpoint.value) } ?: false
        }
    }
}
