/*
 * Reports the photo verification intro screen as an analytics event carrying the product and the
 * camera access state.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.model.CameraAccess

class FaceCheckIntroductionEvent(
    product: String? = null,
    cameraAccess: CameraAccess? = null
) : AnalyticsEvent {
    override val name = "photoverification_intro"
    override val parameters = mapOf(
        "product" to product,
        "camera_access" to cameraAccess?.alias
    )
}
