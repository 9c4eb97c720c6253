/*
 * Holds the history items of a group detail reply, and READER parses each element of the
 * paymentsHistory array with HistoryItem.READER.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

data class HistoryGroupDetailResponse(val paymentsHistory: List<HistoryItem>) {
    companion object {
        val READER: (JSObject) -> HistoryGroupDetailResponse = {
            HistoryGroupDetailResponse(
                    paymentsHistory = it.getSafeObjectArrayOpt("paymentsHistory", HistoryItem.READER)
            )
        }
    }
}
