/*
 * Shows the transfer history as a scrolling list with pull-to-refresh and load-more, fed by the
 * observable history in transfersUnit.historyRepository. onCreateView builds a SwipeRecycler with
 * the inner Adapter and registers an observer. Each LongListData state is pushed into the adapter
 * and switches the refresh and load-more indicators, and onDestroyView unregisters it. Row 0 is a
 * filter row when a filter is set or items exist, otherwise a loading, error or empty placeholder,
 * so history items sit one position later. Tapping the filter opens a filter screen whose result
 * is written back to the repository. A processed item opens a receipt dialog that can launch a
 * repeat transfer, and a failed item shows an alert.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataObserver
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem
import kz.garroro.mobile.modules.transfers.main.model.TransfersReceiptResult
import kz.garroro.mobile.modules.transfers.main.model.toTransferReceiptData
import kz.garroro.mobile.modules.transfers.main.steps.calendar.HistoryFilterFragment
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilterResult
import kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterItemAct
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterObj
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct
import kz.garroro.mobile.modules.transfers.model.TransferStartedFrom
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.transfersUnit
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.PlainStickyHeaderViewHolder
import kz.garroro.mobile.view.layouts.SwipeRecycler
import kz.garroro.mobile.view.widgets.AlertPopup

class HistoryListFragment : BaseFragment(), TransferHistoryItemAct,
        TransferHistoryFilterItemAct, ListErrorAct {

    override val flow by Flow.delegate<TransferFlow>()

    /**
     * Assigned in onCreateView and removed in onDestroyView, so the view must be created before it
     * is destroyed or this lateinit access throws.
     */
    private lateinit var historyObserver: LongListDataObserver<TransferHistoryItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)

        val adapter = Adapter()
        val context = requireContext()
        val recycler = SwipeRecycler(context)
        recycler.setAdapter(adapter)
        // Refresh and load-more return nothing here; new data reaches the screen only through
        // historyObserver.
        recycler.allowRefresh {
            transfersUnit.historyRepository.forceRefresh()
        }
        recycler.allowLoadMore(recycler.context.resources.getInteger(R.integer.payments_history_load_more_threshold)) {
            transfersUnit.historyRepository.loadMore()
        }

        historyObserver = object : LongListDataObserver<TransferHistoryItem>(actor) {
            override fun onChanged(data: LongListData<TransferHistoryItem>) {
                adapter.setData(data)
                // The top spinner shows only when a reload runs over items already on screen; an
                // empty Loading state shows the placeholder loading row instead.
                recycler.isRefreshing = data is LongListData.Loading && data.items.isNotEmpty()
                recycler.isLoadingMore = data is LongListData.LoadingMore
            }
        }
        transfersUnit.historyRepository.history.addObserver(historyObserver)

        return recycler
    }

    override fun onDestroyView() {
        // Unregistering first stops later repository updates from reaching an adapter whose view
        // is gone.
        transfersUnit.historyRepository.history.removeObserver(historyObserver)
        super.onDestroyView()
    }

    override fun onFilterClick() {
        // Passes the current filter so the filter screen opens with it; the choice comes back
        // through HistoryFilterCallback.
        pushFragmentForResult(HistoryFilterFragment.create(
                transfersUnit.historyRepository.historyFilter), HistoryFilterCallback(actor))
    }

    override fun onItemClick(item: TransferHistoryItem) {
        when (item.status) {
            TransferStatus.PROCESSED -> {
                pushDialogForResult(MainTransferBillDialog.create(item.toTransferReceiptData(requireContext()), "history"),
                        TransfersReceiptCallback(actor))
            }
            TransferStatus.FAILED -> {
                // A null statusTitle falls back to the default error text.
                AlertPopup(title = item.statusTitle ?: getString(R.string.common_error_default),
                        description = item.statusDescription)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
            }
            else -> Unit
        }
    }

    /**
     * Retry from the error row behaves the same as a pull-to-refresh.
     */
    override fun onWillRetryLoadList() {
        transfersUnit.historyRepository.forceRefresh()
    }

    private inner class Adapter : BindingRecyclerAdapter(), StickyRecyclerHeadersAdapter<PlainStickyHeaderViewHolder> {
        /**
         * Starts as an empty Loading state, so the first layout shows the loading row until the
         * observer delivers data.
         */
        private var data: LongListData<TransferHistoryItem> = LongListData.Loading(emptyList())

        /**
         * One extra slot is added for row 0. With no filter and no items that gives 1, just the
         * placeholder. With a filter and no items the minimum of 2 gives the filter row plus the
         * placeholder. With 5 items it gives 6.
         */
        override fun getItemCount(): Int {
            return if (transfersUnit.historyRepository.historyFilter != null) {
                Math.max(data.items.size + 1, 2)
            } else {
                Math.max(data.items.size + 1, 1)
            }
        }

        override fun layoutIdForPosition(position: Int): Int {
            return when {
                // Branch order matters: with no filter and no items, position 0 falls through to
                // the placeholder branches instead of the filter row.
                position == 0 && (transfersUnit.historyRepository.historyFilter != null || data.items.isNotEmpty()) -> {
                    R.layout.transfers_main_history_filter
                }
                data.items.isEmpty() && data is LongListData.Loading -> {
                    R.layout.transfers_main_common_list_loading_item
                }
                data.items.isEmpty() && data is LongListData.Failed -> {
                    R.layout.transfers_main_common_list_error_item
                }
                // Any other empty state, such as an empty finished load, reuses the error layout
                // to show a no-data message.
                data.items.isEmpty() -> {
                    R.layout.transfers_main_common_list_error_item
                }
                else -> {
                    R.layout.transfers_main_history_item
                }
            }
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            // A local copy lets `data is LongListData.Failed` smart-cast so `data.error` can be
            // read; the mutable property could not be smart-cast.
            val data = this.data
            return when {
                position == 0 && (transfersUnit.historyRepository.historyFilter != null || data.items.isNotEmpty()) -> {
                    Pair(TransferHistoryFilterObj(transfersUnit.historyRepository.historyFilter,
                            getString(R.string.transfers_payments_main_history_filter_set)), this@HistoryListFragment)
                }
                data.items.isEmpty() && data is LongListData.Loading -> {
                    // The loading row binds no object and no action handler.
                    Pair(null, null)
                }
                data.items.isEmpty() && data is LongListData.Failed -> {
                    val icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_history) ?: error("Context is null")
                    // If the localized error has no title, a generic history error string is used.
                    Pair(ListErrorObj(icon, data.error.toLocalizeError(requireContext()).title
                            ?: getString(R.string.transfers_main_history_error)), this@HistoryListFragment)
                }
                data.items.isEmpty() -> {
                    val icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_history) ?: error("Context is null")
                    val message = if (transfersUnit.historyRepository.historyFilter == null)
                        getString(R.string.transfers_main_history_no_data)
                    else
                        getString(R.string.transfers_main_history_period_no_data)
                    // Unlike the failed row, no action handler is bound, so this row gives no
                    // retry through onWillRetryLoadList.
                    Pair(ListErrorObj(icon, message), null)
                }
                else -> {
                    val item = itemFor(position)
                    Pair(HistoryItemObj(item, requireContext()), this@HistoryListFragment)
                }
            }
        }

        fun setData(data: LongListData<TransferHistoryItem>) {
            this.data = data
            notifyDataSetChanged()
        }

        /**
         * The filter row and the placeholder rows get NO_ID and so no sticky header. Dates before
         * Dates.getPreviousMonth() are keyed through trimDay and later dates through trimTime, and
         * consecutive items with the same key share one header.
         */
        override fun getHeaderId(position: Int): Long {
            if (position == 0 && data.items.isNotEmpty()) {
                return RecyclerView.NO_ID
            } else if (data.items.isEmpty()) {
                return RecyclerView.NO_ID
            } else {
                val item = itemFor(position)
                return item?.let {
                    (if (it.transferDate.before(Dates.getPreviousMonth()))
                        Dates.trimDay(it.transferDate)
                    else
                        Dates.trimTime(it.transferDate)).time
                } ?: RecyclerView.NO_ID
            }
        }

        override fun onBindHeaderViewHolder(viewHolder: PlainStickyHeaderViewHolder, position: Int) {
            // Positions without a history item, such as row 0, are left unbound.
            val item = itemFor(position) ?: return
            viewHolder.bind(Dates.formatFlex(item.transferDate, LocaleManager.getLocale()))
        }

        override fun onCreateHeaderViewHolder(itemView: ViewGroup): PlainStickyHeaderViewHolder {
            return PlainStickyHeaderViewHolder(itemView)
        }

        // Position 0 is taken by the filter row, so history items start at position 1.
        fun itemFor(position: Int): TransferHistoryItem? {
            // Maps position to index by subtracting one. For example, with 3 items position 1
            // gives index 0, while position 0 (index -1) and position 4 (index 3) both give null.
            if (data.items.isNotEmpty()) {
                val count = data.items.size
                val index = position - 1
                return if (index >= 0 && count > index) {
                    data.items[index]
                } else {
                    null
                }
            }
            return null
        }
    }

    /**
     * Works through the repository rather than the fragment, so the filter is stored even when the
     * fragment argument is null.
     */
    class HistoryFilterCallback(actor: Actor? = null) : FragmentResultCallback<HistoryListFragment, HistoryFilterResult>(actor) {
        override fun onComplete(fragment: HistoryListFragment?, result: HistoryFilterResult) {
            when (result) {
                is HistoryFilterResult.FilterSelected -> {
                    // Analytics is sent only when a filter is chosen; clearing it stores null
                    // without an event.
                    result.historyFilter?.let { Analytics.Transfers.HistoryFilter.send(it.filterName) }
                    // The adapter reads this value on its next pass for the item count, the filter
                    // row and the empty-state message.
                    transfersUnit.historyRepository.historyFilter = result.historyFilter
                }
            }
        }
    }

    class TransfersReceiptCallback(actor: Actor? = null) : FragmentResultCallback<HistoryListFragment, TransfersReceiptResult>(actor) {
        override fun onComplete(fragment: HistoryListFragment?, result: TransfersReceiptResult) {
            when (result) {
                is TransfersReceiptResult.RepeatTransfer -> fragment?.let {
                    TransfersTarget.forUrl(
                            launchUrl = result.launchUrl,
                            myBankProduct = result.myBankProduct,
                            transferStartedFrom = TransferStartedFrom.HISTORY
                    ).launch(it.actor)
                }
                else -> Unit
            }
        }
    }
}
