/*
 * QrClick event whose parameters are exactly the supplied analyticsData map, with nothing added or
 * removed.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentMatrixCodeClickEvent(
    val analyticsData: Map<String, String>
) : AnalyticsEvent {
    override val name: String = "QrClick"
    override val parameters: Map<String, String> = analyticsData

}
