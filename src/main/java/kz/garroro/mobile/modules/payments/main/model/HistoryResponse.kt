/*
 * Holds the list of history items parsed from a JSON object; READER builds each entry with
 * HistoryItem.READER.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

data class HistoryResponse(val historyItems: List<HistoryItem>) {

    companion object {
        val READER: (JSObject) -> HistoryResponse = {
            val historyItems = it.getSafeObjectArrayOpt("historyItems", HistoryItem.READER)
            HistoryResponse(historyItems)
        }
    }
}
