/*
 * Turns promo view data into carousel items, one per entry and in the same order.
 */
package kz.garroro.mobile.core.pcm.view.model.promo

import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

fun List<PcmViewData<PcmPromoData>>.toCarouselData() = map { toCarouselData(it) }

/**
 * Analytics data comes from the entry's campaignId, objectId and trigger, not from its promo
 * payload.
 */
private fun toCarouselData(info: PcmViewData<PcmPromoData>) = with(info) {
    PcmPromoItemViewData(
        title = data.title,
        desc = data.desc,
        imageUrl = data.imageUrl,
        actionUrl = data.actionUrl,
        analyticsData = PcmAnalyticsData(campaignId, objectId, trigger))
}
