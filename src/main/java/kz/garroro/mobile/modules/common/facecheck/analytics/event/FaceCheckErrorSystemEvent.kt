/*
 * Reports a system-level photo verification failure as an analytics event carrying only the
 * product and the error message; errorMessage has no default and must be supplied.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class FaceCheckErrorSystemEvent(
    val product: String? = null,
    val errorMessage: String?,
) : AnalyticsEvent {
    override val name = "photoverification_sytem_error"
    override val parameters = mapOf(
        "product" to product,
        "error_message" to errorMessage,
    )
}
