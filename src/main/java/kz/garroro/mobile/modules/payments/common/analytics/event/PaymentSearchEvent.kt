/*
 * Search analytics event that records the term, where the search started and the action taken. It
 * can also record the result count, the product and the title.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentSearchEvent(
    val searchTerm: String,
    val startedFrom: String,
    val action: String,
    val resultCount: String? = null,
    val product: String? = null,
    val title: String? = null,
) : AnalyticsEvent {

    override val name = "search"
    /**
     * Optional values that are left unset are still sent as keys mapped to null. For example, a
     * search with no result count carries resultCount to null.
     */
    override val parameters = mapOf(
        "searchTerm" to searchTerm,
        "resultCount" to resultCount,
        "startedFrom" to startedFrom,
        "action" to action,
        "product" to product,
        "title" to title,
    )
}
