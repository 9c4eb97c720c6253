package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * The payment history tab was opened.
 */
internal class HistoryTabSelectedEvent : AnalyticsEvent {
    override val name = "pageview"
    override val parameters = mapOf("type" to "PaymentHistory")
}
