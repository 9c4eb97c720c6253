package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * The popup pointing at the service search was closed.
 */
internal class CloseHighlightedSearchEvent : AnalyticsEvent {
    override val name = "button_click"
    override val parameters = mapOf("type" to "HighlightedSearchClose")
}
