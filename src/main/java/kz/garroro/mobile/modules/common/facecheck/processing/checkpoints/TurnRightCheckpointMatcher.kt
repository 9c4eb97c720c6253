/*
 * Works like the left-turn matcher but on the opposite sign of yaw. ABSOLUTE accepts an absolute
 * yaw within the value, GREATER_THAN_OR_EQUAL needs the yaw with its sign flipped to reach the
 * value, and LESS_THAN_OR_EQUAL never matches.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face
import java.math.BigDecimal
import kotlin.math.abs
import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

internal object TurnRightCheckpointMatcher : CheckpointMatcher {

    private val Face.headAngle: BigDecimal
        get() = headEulerAngleY.toBigDecimal()

    private val Face.straight: BigDecimal
        get() = headEulerAngleY
            .let(::abs)
            .toBigDecimal()

    override fun matches(checkpoint: Checkpoint, face: Face): Boolean {
        return when (checkpoint.type) {
            CheckpointType.ABSOLUTE -> face.straight <= checkpoint.value
            // The angle is negated so that a turn to this side compares as positive.
            CheckpointType.GREATER_THAN_OR_EQUAL -> -face.headAngle >= checkpoint.value
            CheckpointType.LESS_THAN_OR_EQUAL -> false
        }
    }
}
