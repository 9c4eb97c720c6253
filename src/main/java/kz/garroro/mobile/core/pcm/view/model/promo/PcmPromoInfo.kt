/*
 * Groups an optional header and footer with the list of promo entries; every field has a default,
 * so an empty instance is valid.
 */
package kz.garroro.mobile.core.pcm.view.model.promo

import kz.garroro.mobile.core.pcm.view.model.PcmFooterViewData
import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

class PcmPromoInfo(
    val header: PcmHeaderViewData? = null,
    val footer: PcmFooterViewData? = null,
    val viewData: List<PcmViewData<PcmPromoData>> = emptyList()
)
