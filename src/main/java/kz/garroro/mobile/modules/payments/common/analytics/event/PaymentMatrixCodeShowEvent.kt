/*
 * Reports a payment matrix code screen with the payment name, its status and any error, plus
 * optional analyticsData.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentMatrixCodeShowEvent(
    val paymentName: String?,
    val paymentStatus: String? = null,
    val errorMessage: String? = null,
    val analyticsData: Map<String, String>? = emptyMap()
) : AnalyticsEvent {
    override val name = "pageView"
    /**
     * A null analyticsData counts as empty, which leaves just the three fixed keys.
     */
    override val parameters = mapOf(
        "paymentName" to paymentName,
        "paymentStatus" to paymentStatus,
        "errorMessage" to errorMessage
    ) + (analyticsData ?: emptyMap())

}
