/*
 * Sealed set of three module kinds, Product, Promo and Offer, each wrapping its own info type, so
 * a when over them is exhaustive with three branches.
 */
package kz.garroro.mobile.core.pcm.view.model

import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferInfo
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductInfo
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoInfo

sealed class PcmModuleViewData {

    class Product(val data: PcmProductInfo) : PcmModuleViewData()
    class Promo(val data: PcmPromoInfo) : PcmModuleViewData()
    class Offer(val data: PcmOfferInfo) : PcmModuleViewData()
}
