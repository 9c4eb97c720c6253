package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * The My payments tab was opened.
 */
internal class MyPaymentsTabSelectedEvent : AnalyticsEvent {
    override val name = "pageview"
    override val parameters = mapOf("type" to "MyPayments")
}
