/*
 * Attaches and detaches a ServerEventObserver for server events under the TRANSFER_HISTORY_ITEM
 * key, decoding each payload with TransferHistoryItemStatus.READER. stop must receive the same
 * observer that start was given.
 */
package kz.garroro.mobile.modules.transfers.main.repos

import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItemStatus

internal object UnprocessedTransferObservable {

    private const val TRANSFER_HISTORY_ITEM = "TRANSFER_HISTORY_ITEM"

    fun start(observer: ServerEventObserver<TransferHistoryItemStatus>) {
        server.subscribe(TRANSFER_HISTORY_ITEM, observer, reader = TransferHistoryItemStatus.READER)
    }

    fun stop(observer: ServerEventObserver<TransferHistoryItemStatus>) {
        server.unsubscribe(TRANSFER_HISTORY_ITEM, observer)
    }
}
