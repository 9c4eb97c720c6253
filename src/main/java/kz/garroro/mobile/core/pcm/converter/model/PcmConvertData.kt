/*
 * Wraps converted product, promo or offer info in one sealed type so results can be ranked by a
 * shared priority.
 */
package kz.garroro.mobile.core.pcm.converter.model

import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferInfo
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductInfo
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoInfo

internal sealed class PcmConvertData {
    fun getPriority(): Int {
        // Product data needs at least one view entry, since first() throws on an empty list;
        // promos and offers use the smallest priority, or -1 when empty.
        return when (this) {
            is Product -> data.viewData.first().priority
            is Promo -> data.viewData.minByOrNull { it.priority }?.priority ?: -1
            is Offer -> data.viewData.minByOrNull { it.priority }?.priority ?: -1
        }
    }
    class Product(val data: PcmProductInfo): PcmConvertData()
    class Promo(val data: PcmPromoInfo): PcmConvertData()
    class Offer(val data: PcmOfferInfo): PcmConvertData()
}
