/*
 * Maps each wrapped offer to a PcmOfferItemViewData by copying its four fields in order, keeping
 * only the wrapped data.
 */
package kz.garroro.mobile.core.pcm.view.model.offers

import kz.garroro.mobile.core.pcm.view.model.PcmViewData

fun List<PcmViewData<PcmOfferData>>.toOffersData() = map {
    PcmOfferItemViewData(
        it.data.title,
        it.data.desc,
        it.data.imageUrl,
        it.data.actionUrl,
    )
}
