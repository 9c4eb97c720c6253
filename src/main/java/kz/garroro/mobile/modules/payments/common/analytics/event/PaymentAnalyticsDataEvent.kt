/*
 * Page-view analytics event that forwards the caller's analyticsData map as its parameters and
 * adds no keys of its own.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentAnalyticsDataEvent(
    val analyticsData: Map<String, String>
): AnalyticsEvent {
    override val name = "pageview"
    override val parameters = analyticsData
}
