/*
 * Reports a photo verification error as an analytics event. Step, face action, message and product
 * are kept both as public properties and in the parameters map.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * errorMessage has no default, so it must always be passed, and by name when the defaulted step or
 * face action before it are skipped.
 */
class FaceCheckErrorEvent(
    val step: String? = null,
    val faceAction: String? = null,
    val errorMessage: String?,
    val product: String? = null
) : AnalyticsEvent {
    override val name = "photoverification_error"
    override val parameters = mapOf(
        "step" to step,
        "face_action" to faceAction?.replace("-", "_", true),
        "error_message" to errorMessage,
        "product" to product
    )
}
