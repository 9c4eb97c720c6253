/*
 * Button-click event for the thank-you page. The label goes under button_name, then analyticsData
 * is merged and wins on a clash.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class ThankYouPageEvent(
    val buttonLabel: String?,
    val analyticsData: Map<String, String>
) : AnalyticsEvent {
    override val name = "button_click"
    override val parameters = mapOf("button_name" to  buttonLabel) + analyticsData

}
