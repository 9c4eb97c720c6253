/*
 * Reports the outcome of photo verification as an analytics event carrying the product and a
 * success or fail result.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class FaceCheckResultEvent(
    product: String? = null,
    result: Result? = null
) : AnalyticsEvent {
    override val name = "photoverification_result"
    override val parameters = mapOf(
        "product" to product,
        "result" to result?.alias
    )

    /**
     * The alias is sent under the "result" key, so FAIL becomes "fail".
     */
    enum class Result(val alias: String) {
        SUCCESS("success"),
        FAIL("fail")
    }
}
