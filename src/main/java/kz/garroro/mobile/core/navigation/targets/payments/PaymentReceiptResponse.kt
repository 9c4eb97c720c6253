/*
 * Holds the receipt the server returns as a single history item. READER builds it from the JSON
 * object's historyItem field, which it parses with HistoryItem.READER.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.utils.json.JSObject

data class PaymentReceiptResponse(
    val historyItem: HistoryItem
) {
    companion object {
        val READER: (JSObject) -> PaymentReceiptResponse = {
            PaymentReceiptResponse(
                historyItem = it.getObject("historyItem", HistoryItem.READER)
            )
        }
    }
}
