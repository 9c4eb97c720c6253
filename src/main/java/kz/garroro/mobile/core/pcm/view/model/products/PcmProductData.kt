/*
 * Holds one product's fields as read from a JSON object: id, title, two URLs, optional price,
 * payment and months, and an optional badge list.
 */
package kz.garroro.mobile.core.pcm.view.model.products

import java.math.BigDecimal
import kz.garroro.mobile.utils.json.JSObject

class PcmProductData(
    val id: String,
    val title: String,
    val actionUrl: String,
    val imageUrl: String,
    val price: BigDecimal?,
    val payment: BigDecimal?,
    val months: String?,
    val badges: List<String>? = null,
) {
    companion object {
        /**
         * id, title, imageUrl and actionUrl use the required getters, while price, payment, months
         * and badges use the Opt getters, so only those four may be null.
         */
        val READER: (JSObject) -> PcmProductData = {
            PcmProductData(
                id = it.getString("id"),
                title = it.getString("title"),
                imageUrl = it.getString("imageUrl"),
                actionUrl = it.getString("actionUrl"),
                price = it.getBigDecimalOpt("price"),
                payment = it.getBigDecimalOpt("payment"),
                months = it.getStringOpt("months"),
                badges = it.getStringArrayOpt("badges"),
            )
        }
    }
}
