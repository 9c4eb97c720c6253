/*
 * Holds a date range that READER builds from the dateFrom and dateTo keys of a JSObject.
 */
package kz.garroro.mobile.common.navigation.zhuma

import java.util.Date

import kz.garroro.mobile.utils.json.JSObject

class ZhumaConfig(val dateFrom: Date, val dateTo: Date) {
    companion object {
        // Yields null when the config cannot be parsed
        val READER: (JSObject) -> ZhumaConfig? = {
            try {
                // If either getDate call throws, the catch below yields null, so a partly read
                // config is never returned.
                ZhumaConfig(it.getDate("dateFrom"), it.getDate("dateTo"))
            } catch (e: Exception) {
                null
            }
        }
    }
}
