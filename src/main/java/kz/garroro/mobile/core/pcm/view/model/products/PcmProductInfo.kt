/*
 * Pairs an optional header with product entries wrapped in PcmViewData, and defaults to no header
 * and an empty list.
 */
package kz.garroro.mobile.core.pcm.view.model.products

import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

class PcmProductInfo(
    val header: PcmHeaderViewData? = null,
    val viewData: List<PcmViewData<PcmProductData>> = emptyList(),
)
