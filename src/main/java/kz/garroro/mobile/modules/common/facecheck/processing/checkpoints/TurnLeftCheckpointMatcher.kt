/*
 * Matches a face against turn checkpoints using its yaw. ABSOLUTE requires the absolute yaw to
 * stay within the value. GREATER_THAN_OR_EQUAL requires the signed yaw to reach the value.
 * LESS_THAN_OR_EQUAL never matches.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face
import java.math.BigDecimal
import kotlin.math.abs
import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

internal object TurnLeftCheckpointMatcher : CheckpointMatcher {

    private val Face.headAngle: BigDecimal
        get() = headEulerAngleY.toBigDecimal()

    private val Face.straight: BigDecimal
        get() = headEulerAngleY
            .let(::abs)
            .toBigDecimal()

    override fun matches(checkpoint: Checkpoint, face: Face): Boolean {
        return when (checkpoint.type) {
            CheckpointType.ABSOLUTE -> face.straight <= checkpoint.value
            // The sign matters here: with value 20, a yaw of 25 matches but -25 does not.
            CheckpointType.GREATER_THAN_OR_EQUAL -> face.headAngle >= checkpoint.value
            CheckpointType.LESS_THAN_OR_EQUAL -> false
        }
    }
}
