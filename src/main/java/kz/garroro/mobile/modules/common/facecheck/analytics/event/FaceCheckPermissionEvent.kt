/*
 * Records camera permission requests and answers during photo verification as an analytics event.
 * Each enum argument is sent as its alias string, and any argument left out is sent as null.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class FaceCheckPermissionEvent(
    action: CameraAccessAction? = null,
    alertType: AlertType? = null,
    product: String? = null,
    response: Response? = null
) : AnalyticsEvent {
    override val name = "photoverification_camera_access"
    override val parameters = mapOf(
        "action" to action?.alias,
        "alert_type" to alertType?.alias,
        "product" to product,
        "response" to response?.alias
    )

    enum class CameraAccessAction(val alias: String) {
        REQUEST("request"),
        RESPONSE("response")
    }

    /**
     * The sent values differ from the constant names: ALERT sends "system" and ALERT_CUSTOM sends
     * "custom".
     */
    enum class AlertType(val alias: String) {
        ALERT("system"),
        ALERT_CUSTOM("custom"),
    }

    /**
     * Each alias is the lowercased constant name, so SETTINGS is sent as "settings".
     */
    enum class Response(val alias: String) {
        YES("yes"),
        NO("no"),
        CANCEL("cancel"),
        SETTINGS("settings");
    }
}
