/*
 * Keeps the paged list of all payment history for listeners, updates single items from server push
 * events, and tracks whether recent payments are still unprocessed. refresh loads page 0 and
 * replaces the list, while loadMore appends further pages, and both share the loading and
 * noMoreData guards. subscribe registers a listener, hands it the current state and subscribes to
 * PAYMENTS_HISTORY_ITEM events; unsubscribe reverses both. After each successful refresh the items
 * are compared with a stored last-seen time, and paymentListener is told whether unprocessed
 * payments exist.
 */
package kz.garroro.mobile.modules.payments.main.controller

import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataListener
import kz.garroro.mobile.core.async.model.LongListDataListeners
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.modules.payments.main.model.HistoryRequest
import kz.garroro.mobile.modules.payments.main.model.HistoryResponse
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus
import kz.garroro.mobile.util.android.Res

/**
 * Server event key used to subscribe historyObserver to pushed history items.
 */
private const val PAYMENTS_HISTORY_ITEM = "PAYMENTS_HISTORY_ITEM"

class HistoryProvider(private val receiver: Actor) {

    interface UnprocessedPaymentListener {

        fun onHasUnprocessedPayment()

        fun onClearUnprocessedPayment()

    }

    private val pageSize: Int = Res.integer(R.integer.payments_history_page_size)
    private val listeners = LongListDataListeners<HistoryItem>()

    /**
     * Setting data notifies every registered listener, so each state change below reaches
     * subscribers immediately.
     */
    private var data: LongListData<HistoryItem> = LongListData.Loading(emptyList())
        set(value) {
            field = value
            listeners.fireDataChanged(value)
        }

    private var pageIndex = 0
    private var loading = false
    private var noMoreData = false
    var paymentListener: UnprocessedPaymentListener? = null

    private fun checkPaymentDates(items: List<HistoryItem>) {
        // The comparison is strict, so an item dated exactly at paymentLastSeenMillis (say 1000)
        // no longer counts, whatever its status.
        val hasUnprocessedItems = items.any {
            it.paymentDate.time > paymentsUnit.paymentLastSeenMillis && it.paymentStatus != PaymentStatus.PROCESSED
        }

        if (hasUnprocessedItems) {
            paymentListener?.onHasUnprocessedPayment()
        } else {
            paymentListener?.onClearUnprocessedPayment()
        }
    }

    fun clear() {
        data = LongListData.Loading(emptyList())
    }

    fun clearUnprocessedDate() {
        // The first item's date becomes the last-seen time. With an empty list the stored time
        // stays unchanged, but the listener is still cleared.
        val item = data.items.firstOrNull()
        if (item != null) {
            paymentsUnit.paymentLastSeenMillis = item.paymentDate.time
        }

        paymentListener?.onClearUnprocessedPayment()
    }

    fun loadMore() {
        if (loading || noMoreData) return
        if (data.items.isEmpty()) return

        loading = true
        val localPageIndex = pageIndex

        data = LongListData.LoadingMore(data.items)
        // Requests pageIndex + 1. pageIndex grows only after success, so a failed page is
        // requested again next time.
        server.sendMessage(HistoryRequest(localPageIndex + 1, pageSize, null, null), HistoryResponse.READER).onComplete(receiver) {
            if (it is AsyncResult.Success<HistoryResponse>) {
                noMoreData = it.data.historyItems.size < pageSize
                data = LongListData.Loaded(data.items + it.data.historyItems)
                loading = false
                pageIndex++
            } else if (it is AsyncResult.Failure<HistoryResponse>) {
                data = LongListData.Failed(data.items, it.error)
                loading = false
            }
        }
    }

    fun refresh() {
        if (loading) return

        pageIndex = 0
        loading = true
        noMoreData = false

        data = LongListData.Loading(data.items)
        server.sendMessage(HistoryRequest(pageIndex, pageSize, null, null), HistoryResponse.READER).onComplete(receiver) {
            if (it is AsyncResult.Success<HistoryResponse>) {
                noMoreData = it.data.historyItems.size < pageSize
                data = LongListData.Loaded(it.data.historyItems)
                // Only the first page from refresh is checked, so pages appended by loadMore never
                // change the unprocessed flag.
                checkPaymentDates(it.data.historyItems)
                loading = false
            } else if (it is AsyncResult.Failure<HistoryResponse>) {
                data = LongListData.Failed(data.items, it.error)
                loading = false
            }
        }
    }

    private val historyObserver = object : ServerEventObserver<HistoryItem>(receiver) {

        override fun onServerEvent(data: HistoryItem) {
            // The event parameter shadows the property, hence the qualified name. Matching
            // payments get the new status, and the list is marked Loaded even if a load was
            // pending.
            this@HistoryProvider.data = LongListData.Loaded(this@HistoryProvider.data.items.map { historyItem ->
                if (historyItem.paymentId == data.paymentId) {
                    historyItem.copy(paymentStatus = data.paymentStatus)
                } else {
                    historyItem
                }
            })
        }

        override fun onError(error: AsyncError) {}

    }

    fun subscribe(listener: LongListDataListener<in HistoryItem>) {
        listeners.add(listener)
        // The new listener gets the current state at once instead of waiting for the next change.
        listener.fireDataChanged(data)
        server.subscribe(PAYMENTS_HISTORY_ITEM, historyObserver, HistoryItem.READER)
    }

    fun unsubscribe(listener: LongListDataListener<in HistoryItem>) {
        listeners.remove(listener)
        server.unsubscribe(PAYMENTS_HISTORY_ITEM, historyObserver)
    }
}
