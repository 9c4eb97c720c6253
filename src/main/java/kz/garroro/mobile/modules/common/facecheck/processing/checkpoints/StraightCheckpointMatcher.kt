/*
 * Checks that the head's yaw, taken as an absolute value, stays within the checkpoint's limit, so
 * a turn either way counts the same.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face
import java.math.BigDecimal
import kotlin.math.abs
import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint
import kz.garroro.mobile.modules.common.facecheck.model.steps.CheckpointType

internal object StraightCheckpointMatcher : CheckpointMatcher {

    private val Face.straight: BigDecimal
        get() = headEulerAngleY
            .let(::abs)
            .toBigDecimal()

    override fun matches(checkpoint: Checkpoint, face: Face): Boolean {
        return when (checkpoint.type) {
            // With value 10, a yaw of -8 becomes 8 and matches; every other checkpoint type fails.
            CheckpointType.ABSOLUTE -> face.straight <= checkpoint.value
            else -> false
        }
    }
}
