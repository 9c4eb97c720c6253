/*
 * Holds the start and end dates of a promo; READER gives null instead of throwing when either date
 * can't be read from the JSON.
 */
package kz.garroro.mobile.modules.promo

import kz.garroro.mobile.utils.json.JSObject
import java.util.Date

class PromoConfig(val dateFrom: Date, val dateTo: Date) {

    companion object {

        val READER: (JSObject) -> PromoConfig? = {
            try {
                PromoConfig(
                        dateFrom = it.getDate("dateFrom"),
                        dateTo = it.getDate("dateTo")
                )
            } catch (ex: Exception) {
                null
            }
        }
    }
}
