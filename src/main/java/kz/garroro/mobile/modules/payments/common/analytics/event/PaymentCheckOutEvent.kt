/*
 * Checkout page-view event. type is fixed to checkout and step is added, then analyticsData is
 * appended last and overrides any key it repeats.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentCheckOutEvent(
    val step: String?,
    val analyticsData: Map<String, String>
) : AnalyticsEvent {
    override val name = "pageview"
    override val parameters = mapOf(
        "type" to "checkout",
        "checkoutStep" to step
    ) + analyticsData
}
