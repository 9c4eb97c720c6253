/*
 * Pairs an optional header with offer entries wrapped in PcmViewData, and defaults to no header
 * and an empty list when built with no arguments.
 */
package kz.garroro.mobile.core.pcm.view.model.offers

import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

class PcmOfferInfo(
    val header: PcmHeaderViewData? = null,
    val viewData: List<PcmViewData<PcmOfferData>> = emptyList(),
)
