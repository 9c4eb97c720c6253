/*
 * Callback invoked with the history item that was clicked.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem

interface TransferHistoryItemAct {
    fun onItemClick(item: TransferHistoryItem)
}
