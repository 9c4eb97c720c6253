/*
 * Compares the face's smiling probability, converted to BigDecimal, against a checkpoint threshold
 * in either direction. A null probability or an ABSOLUTE checkpoint gives no match.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face
import java.math.BigDecimal
import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

internal object SmileCheckpointMatcher : CheckpointMatcher {

    private val Face.smile: BigDecimal?
        get() = smilingProbability?.toBigDecimal()

    override fun matches(checkpoint: Checkpoint, face: Face): Boolean {
        return when (checkpoint.type) {
            CheckpointType.ABSOLUTE -> false
            CheckpointType.LESS_THAN_OR_EQUAL -> face.smile?.let { it <= checkpoint.value } ?: false
            // With value 0.7, a smiling probability of 0.85 matches and 0.5 does not.
            CheckpointType.GREATER_THAN_OR_EQUAL -> face.smile?.let { it >= checkpoint.value } ?: false
        }
    }
}
