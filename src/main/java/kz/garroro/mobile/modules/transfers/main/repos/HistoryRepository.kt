/*
 * Serves the paged transfer history as observable list state, loading pages of 20 through
 * HistoryAction for the date range in historyFilter. forceRefresh restarts at page 0 and replaces
 * the list, and loadMore appends the next page. Both drop a response whose captured generation no
 * longer matches requestGeneration, so a restart discards pages still in flight.
 * historyItemObserver patches status fields by transferId from server events. refresh loads only
 * before the first successful load or after clear or a Saved or Removed subscription event has
 * marked the history outdated.
 */
package kz.garroro.mobile.modules.transfers.main.repos

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataMutable
import kz.garroro.mobile.core.async.model.LongListDataObservable
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.modules.transfers.main.controller.model.SubscriptionChangedEvent
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItemStatus
import kz.garroro.mobile.modules.transfers.main.repos.actions.HistoryAction
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilter

internal class HistoryRepository(private val actor: Actor) {

    companion object {
        private const val pageSize = 20
    }

    private val historyMutable = LongListDataMutable<TransferHistoryItem>()
    val history: LongListDataObservable<TransferHistoryItem> = historyMutable.observable

    /**
     * The state is set to Loaded before forceRefresh runs, so forceRefresh's guard against an
     * ongoing Loading cannot skip the reload for the new filter.
     */
    var historyFilter: HistoryFilter? = null
        set(value) {
            field = value
            historyMutable.data = LongListData.Loaded(historyMutable.data.items)
            forceRefresh()
        }
    /**
     * Starts true so the first refresh loads, and becomes false only after a first page loads
     * successfully.
     */
    private var isHistoryNeedsUpdating = true

    /**
     * Index of the last page appended; loadMore asks for pageNumber + 1.
     */
    private var pageNumber: Int = 0
    /**
     * Set when a page returns fewer than pageSize items: 20 items leaves paging open, 13 stops it.
     * A final page of exactly 20 needs one more request that comes back short.
     */
    private var noMoreData = false
    /**
     * Increased only by forceRefresh; each request keeps the value it started with.
     */
    private var requestGeneration = 0

    val historyItemObserver = object : ServerEventObserver<TransferHistoryItemStatus>(actor) {
        // Errors from the event stream are ignored and leave the list unchanged.
        override fun onError(error: AsyncError) {}

        override fun onServerEvent(data: TransferHistoryItemStatus) {
            // Keeps a running load's state; otherwise the list state becomes Loaded, so an event
            // arriving after a failure drops the Failed state.
            val items = historyMutable.data.items
                .map {
                    if (it.transferId == data.transferId) {
                        it.copy(status = data.status, statusTitle = data.statusTitle, statusDescription = data.statusDescription)
                    } else {
                        it
                    }
                }
            historyMutable.data = when (historyMutable.data) {
                is LongListData.Loading -> LongListData.Loading(items)
                is LongListData.LoadingMore -> LongListData.LoadingMore(items)
                else -> LongListData.Loaded(items)
            }
        }
    }

    fun clear(): DeferredResult<Unit> {
        historyMutable.data = LongListData.Loaded(emptyList())
        historyIsOutdated()
        return DeferredResult.resolved(Unit)
    }

    fun forceRefresh() {
        // Skips only when a load is running and items are shown. With an empty list a new
        // first-page request starts, and the generation check keeps only the newest one.
        if (historyMutable.data.items.isNotEmpty() &&
            historyMutable.data is LongListData.Loading) {
            return
        }
        pageNumber = 0
        noMoreData = false
        val generation = ++requestGeneration
        historyMutable.data = LongListData.Loading(historyMutable.data.items)

        val startDate = historyFilter?.startDate
        val endDate = historyFilter?.endDate
        HistoryAction.call(startDate, endDate, pageNumber, pageSize)
            .onComplete(actor) {
                // A newer forceRefresh has started, so this response is discarded.
                if (generation != requestGeneration) return@onComplete
                when (it) {
                    is AsyncResult.Success -> {
                        isHistoryNeedsUpdating = false

                        noMoreData = it.data.historyItems.size < pageSize

                        historyMutable.data = LongListData.Loaded(it.data.historyItems)
                    }
                    is AsyncResult.Failure -> historyMutable.data = LongListData.Failed(historyMutable.data.items, it.error)
                }
            }
    }

    fun historyIsOutdated() {
        isHistoryNeedsUpdating = true
    }

    fun loadMore() {
        // Paging waits for any running load, stops after a short page, and needs a first page to
        // extend.
        if (historyMutable.data is LongListData.Loading ||
            historyMutable.data is LongListData.LoadingMore ||
            noMoreData ||
            historyMutable.data.items.isEmpty()) {
            return
        }

        val pageNumberToLoad = pageNumber
        // The current generation is captured without being increased, so a later forceRefresh
        // invalidates this page.
        val generation = requestGeneration
        historyMutable.data = LongListData.LoadingMore(historyMutable.data.items)

        val startDate = historyFilter?.startDate
        val endDate = historyFilter?.endDate
        // pageNumber advances only on success, so after a failure the next loadMore asks for the
        // same page again.
        HistoryAction.call(startDate, endDate, pageNumberToLoad + 1, pageSize)
            .onComplete(actor) {
                if (generation != requestGeneration) return@onComplete
                historyMutable.data = when (it) {
                    is AsyncResult.Success -> {
                        pageNumber++

                        noMoreData = it.data.historyItems.size < pageSize

                        // Appends to the items as they are now, which may include status patches
                        // made by events during the request.
                        LongListData.Loaded(historyMutable.data.items + it.data.historyItems)
                    }
                    is AsyncResult.Failure -> LongListData.Failed(historyMutable.data.items , it.error)
                }
            }
    }

    /**
     * Only Saved and Removed mark the history outdated; the reload happens on the next refresh.
     */
    fun onSubscriptionEvent(event: SubscriptionChangedEvent) {
        when(event) {
            is SubscriptionChangedEvent.Saved -> {
                historyIsOutdated()
            }
            is SubscriptionChangedEvent.Removed -> {
                historyIsOutdated()
            }
            else -> { }
        }
    }

    fun refresh() {
        if (isHistoryNeedsUpdating) {
            forceRefresh()
        }
    }
}
