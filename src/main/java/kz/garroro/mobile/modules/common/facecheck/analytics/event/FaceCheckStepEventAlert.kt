/*
 * Reports the user's answer to an alert shown during a photo verification step. The step name
 * forms part of the event name, and the answer is sent as its server value.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class FaceCheckStepEventAlert(
    stepName: String,
    product: String? = null,
    faceAction: String? = null,
    response: Response? = null
) : AnalyticsEvent {
    /**
     * For stepName "blink" the event name is "photoverification_blink_alert".
     */
    override val name = "photoverification_${stepName}_alert"
    override val parameters = mapOf(
        "product" to product,
        "face_action" to faceAction?.replace("-", "_", true),
        "response" to response?.serverValue
    )

    /**
     * The response parameter receives serverValue, not the constant name, so OK is sent as "ok".
     */
    enum class Response(val serverValue: String) {
        RETRY("retry"),
        CLOSE("close"),
        OK("ok")
    }
}
