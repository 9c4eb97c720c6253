/*
 * Marks the start of photo verification as an analytics event carrying only the product, which is
 * null when not given.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class FaceCheckStartEvent(
    product: String? = null
) : AnalyticsEvent {
    override val name = "photoverification_start"
    override val parameters = mapOf(
        "product" to product
    )
}
