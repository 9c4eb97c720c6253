/*
 * Builds carousel item models from wrapped products and attaches analytics data drawn from each
 * wrapper.
 */
package kz.garroro.mobile.core.pcm.view.model.products

import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

fun List<PcmViewData<PcmProductData>>.toCarouselData() = map { viewData ->
    with(viewData.data) {
        // analyticsData pairs the product id with the wrapper's campaignId, objectId and trigger,
        // and null badges become an empty list, so both badge URLs read as null.
        PcmProductItemViewData(
            id = id,
            title = title,
            imageUrl = imageUrl,
            actionUrl = actionUrl,
            price = price,
            payment = payment,
            months = months,
            analyticsData = PcmProductAnalyticsData(
                id,
                viewData.campaignId,
                viewData.objectId,
                viewData.trigger,
            ),
            badges = badges ?: emptyList(),
        )
    }
}
