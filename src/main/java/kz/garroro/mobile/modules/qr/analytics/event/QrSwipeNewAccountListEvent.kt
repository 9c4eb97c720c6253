/*
 * Builds the event for swiping the new-account offer list, sending the offered products as one
 * string.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData

class QrSwipeNewAccountListEvent(products: List<PcmOfferItemViewData>) : AnalyticsEvent {

    override val name: String = "qr_swipe_new_account_list"

    override val parameters = mapOf(
        "products" to products.toAnalytics(),
    )
}
