/*
 * Reads a product list from a JSON object as an optional header plus the products, each parsed by
 * PcmProductData.READER.
 */
package kz.garroro.mobile.core.pcm.view.model.products

import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.utils.json.JSObject

class PcmProductDataList(
    val header: PcmHeaderViewData? = null,
    val products: List<PcmProductData> = emptyList(),
) {
    companion object {
        /**
         * A present header string is wrapped in PcmHeaderViewData and an absent one leaves header
         * null; an absent products array becomes an empty list.
         */
        val READER: (JSObject) -> PcmProductDataList = {
            PcmProductDataList(
                header = it.getStringOpt("header")?.let { header -> PcmHeaderViewData(header) },
                products = it.getObjectArrayOpt("products", PcmProductData.READER) ?: emptyList(),
            )
        }
    }
}
