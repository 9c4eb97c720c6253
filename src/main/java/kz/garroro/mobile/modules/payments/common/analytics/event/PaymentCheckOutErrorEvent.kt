/*
 * Checkout error event. The step, the message and the failing fields are merged with
 * analyticsData, and analyticsData's keys win on a collision.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentCheckOutErrorEvent(
    val step: String?,
    val analyticsData: Map<String, String>,
    val errorMessage: String?,
    val fields: List<String>? = null,
) : AnalyticsEvent {

    /**
     * A null or empty list gives null rather than "[]", while two fields print as "[a, b]".
     */
    val fieldsStr = if (!fields.isNullOrEmpty()) {
        fields.toString()
    } else null

    override val name = "Error"
    override val parameters = mapOf(
        "type" to "checkout",
        "checkoutStep" to step,
        "fields" to fieldsStr,
        "errorMessage" to errorMessage,
    ) + analyticsData
}
