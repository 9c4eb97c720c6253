package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * The popup pointing at the service search was shown.
 */
internal class HighlightedSearchEvent : AnalyticsEvent {
    override val name = "pageview"
    override val parameters = mapOf("type" to "HighlightedSearch")
}
