/*
 * Models the final outcome of a face check, and the code property gives most outcomes a string
 * code.
 */
package kz.garroro.mobile.modules.common.facecheck.model

import kz.garroro.mobile.core.async.model.AsyncError

sealed class FaceCheckResult {

    object Succeed : FaceCheckResult()
    object PermissionDenied : FaceCheckResult()
    class Failed(val error: AsyncError) : FaceCheckResult()

    object Cancelled : FaceCheckResult()
    object CancelledTimeout : FaceCheckResult()

    /**
     * Failed passes its error's code through, and the three cancel or denial outcomes get fixed
     * strings. Succeed is the only case that reaches else, so it yields null.
     */
    val code: String?
        get() = when (this) {
            is Failed -> error.code
            is Cancelled -> "CANCELLED"
            is CancelledTimeout -> "TIMEOUT"
            is PermissionDenied -> "PERMISSION_DENIED"
            else -> null
        }
}
