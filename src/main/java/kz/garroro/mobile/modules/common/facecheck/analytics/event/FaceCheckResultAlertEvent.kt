/*
 * Reports the user's answer to the photo verification result alert as an analytics event, with the
 * answer sent under the "response" key.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class FaceCheckResultAlertEvent(
    product: String? = null,
    result: Response? = null
) : AnalyticsEvent {
    override val name = "photoverification_result_response"
    override val parameters = mapOf(
        "product" to product,
        "response" to result?.alias
    )

    /**
     * Only these two answers can be sent, as "retry" or "cancel", or null when no result is given.
     */
    enum class Response(val alias: String) {
        RETRY("retry"),
        CANCEL("cancel")
    }
}
