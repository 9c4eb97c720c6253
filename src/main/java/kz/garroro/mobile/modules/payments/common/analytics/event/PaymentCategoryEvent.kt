/*
 * Page-view event for a payment category. type and category are sent under fixed keys, and
 * paymentCategory holds null when no category is given.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentCategoryEvent(
    val type: String,
    val category: String? = null,
) : AnalyticsEvent {

    override val name = "pageview"
    override val parameters = mapOf(
        "type" to type,
        "paymentCategory" to category,
    )
}
