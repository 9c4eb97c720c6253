/*
 * Callbacks for an offer list, receiving either the swiped list or the one clicked item.
 */
package kz.garroro.mobile.modules.qr.view.model

import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData

interface OfferAct {
    fun onOfferListSwipe(data: List<PcmOfferItemViewData>)
    fun onOfferClick(item: PcmOfferItemViewData)
}
