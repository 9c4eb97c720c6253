/*
 * Reports a named photo verification step as an analytics event whose event name is built from the
 * step.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class FaceCheckStepEvent(
    stepName: String,
    product: String? = null,
    faceAction: String? = null
) : AnalyticsEvent {
    /**
     * The step name is inserted unchanged, hyphens included, so stepName "blink" gives
     * "photoverification_blink".
     */
    override val name = "photoverification_$stepName"
    override val parameters = mapOf(
        "product" to product,
        "face_action" to faceAction?.replace("-", "_", true)
    )
}
