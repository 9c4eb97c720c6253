/*
 * Ties each campaign type to the converter object that handles it, so code holding a type can
 * reach its converter directly.
 */
package kz.garroro.mobile.core.pcm.converter.model

import kz.garroro.mobile.core.pcm.converter.PcmCampaignsConverter
import kz.garroro.mobile.core.pcm.converter.PcmOffersConverter
import kz.garroro.mobile.core.pcm.converter.PcmProductConverter
import kz.garroro.mobile.core.pcm.converter.PcmPromoConverter

internal enum class PcmCampaignType(val converter: PcmCampaignsConverter) {
    PROMO(PcmPromoConverter),
    PRODUCTS(PcmProductConverter),
    OFFERS(PcmOffersConverter),
}
