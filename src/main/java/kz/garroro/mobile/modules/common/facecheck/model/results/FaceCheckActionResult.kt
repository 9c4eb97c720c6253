/*
 * Sealed outcome of one face-check action. Succeed carries captured frames plus result data,
 * Processing carries only a status, and Timeout carries result data without frames.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import java.util.ArrayList
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode

sealed class FaceCheckActionResult {
    class Succeed(val frames: ArrayList<FaceFrameImage>, val action: FaceCheckActionResultData, val status: ActionCode): FaceCheckActionResult()
    class Processing(val status: ActionCode): FaceCheckActionResult()
    class Timeout(val action: FaceCheckActionResultData, val status: ActionCode): FaceCheckActionResult()
}
