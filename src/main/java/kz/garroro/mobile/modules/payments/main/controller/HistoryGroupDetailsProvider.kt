/*
 * Pages through the payment history items of one group, optionally limited to a date range, and
 * publishes each state change through historyGroup. refresh fetches page 0 and replaces the list,
 * while loadMore appends the next page and only runs once a refresh has produced items. The
 * loading and noMoreData flags guard both calls, so only one request is in flight at a time, and
 * every assignment to data is pushed to the observable.
 */
package kz.garroro.mobile.modules.payments.main.controller

import java.util.Date
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataMutable
import kz.garroro.mobile.core.async.model.LongListDataObservable
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupDetailRequest
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupDetailResponse
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.util.android.Res

class HistoryGroupDetailsProvider(
    private val receiver: Actor,
    val groupId: String,
    val startDate: Date?,
    val endDate: Date?
) {

    private val pageSize: Int = Res.integer(R.integer.payments_history_page_size)
    private val historyGroupMutable = LongListDataMutable<HistoryItem>()

    /**
     * The setter mirrors every new state into historyGroupMutable, so each assignment here is what
     * observers see.
     */
    private var data: LongListData<HistoryItem> = LongListData.Loading(emptyList())
        set(value) {
            field = value
            historyGroupMutable.data = value
        }

    private var pageIndex = 0
    private var loading = false
    private var noMoreData = false

    val historyGroup: LongListDataObservable<HistoryItem> = historyGroupMutable.observable

    fun loadMore() {
        if (loading || noMoreData) return
        // An empty list means no first page has loaded yet, so paging starts only after refresh
        // has loaded one.
        if (data.items.isEmpty()) return

        loading = true
        // With pageSize 20 and pageIndex 0 this requests page 1. pageIndex advances only on
        // success, so a failed page is requested again with the same index.
        val localPageIndex = pageIndex

        data = LongListData.LoadingMore(data.items)
        server.sendMessage(
            HistoryGroupDetailRequest(groupId, localPageIndex + 1, pageSize, startDate, endDate),
            HistoryGroupDetailResponse.READER
        ).onComplete(receiver) {
            if (it is AsyncResult.Success<HistoryGroupDetailResponse>) {
                pageIndex += 1
                // A short page ends paging, for example 12 items when pageSize is 20; refresh
                // clears the flag again.
                noMoreData = it.data.paymentsHistory.size < pageSize
                data = LongListData.Loaded(data.items + it.data.paymentsHistory)
                loading = false
            } else if (it is AsyncResult.Failure<HistoryGroupDetailResponse>) {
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
        server.sendMessage(
            HistoryGroupDetailRequest(groupId, pageIndex, pageSize, startDate, endDate),
            HistoryGroupDetailResponse.READER
        ).onComplete(receiver) {
            if (it is AsyncResult.Success<HistoryGroupDetailResponse>) {
                noMoreData = it.data.paymentsHistory.size < pageSize
                data = LongListData.Loaded(it.data.paymentsHistory)
                loading = false
            } else if (it is AsyncResult.Failure<HistoryGroupDetailResponse>) {
                // On failure the items already shown are kept alongside the error.
                data = LongListData.Failed(data.items, it.error)
                loading = false
            }
        }
    }

}
