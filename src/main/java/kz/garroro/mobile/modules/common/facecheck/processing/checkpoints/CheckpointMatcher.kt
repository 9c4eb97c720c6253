/*
 * Common contract for the face checkpoint matchers; being sealed, all implementations must share
 * this package and module.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.checkpoints

import com.google.mlkit.vision.face.Face
import kz.garroro.mobile.modules.common.facecheck.model.steps.Checkpoint

internal sealed interface CheckpointMatcher {

    fun matches(checkpoint: Checkpoint, face: Face): Boolean
}
