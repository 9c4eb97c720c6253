/*
 * Describes closing photo verification as an analytics event. Any argument not given stays null in
 * the parameters map. Hyphens in the face action become underscores, so "turn-left" is sent as
 * "turn_left".
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class FaceCheckCloseEvent(
    product: String? = null,
    stepId: String? = null,
    faceAction: String? = null
) : AnalyticsEvent {
    override val name = "photoverification_close"
    override val parameters = mapOf(
        "product" to product,
        "step" to stepId,
        "face_action" to faceAction?.replace("-", "_", true)
    )
}
