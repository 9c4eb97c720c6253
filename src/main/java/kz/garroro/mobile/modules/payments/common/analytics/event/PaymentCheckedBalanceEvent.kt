/*
 * CheckedBalance event that carries the checkout step plus analyticsData. A checkoutStep key
 * inside analyticsData replaces the step argument.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentCheckedBalanceEvent(
    val step: String?,
    val analyticsData: Map<String, String>,
) : AnalyticsEvent {

    override val name = "CheckedBalance"
    override val parameters = mapOf(
        "checkoutStep" to step,
    ) + analyticsData
}
