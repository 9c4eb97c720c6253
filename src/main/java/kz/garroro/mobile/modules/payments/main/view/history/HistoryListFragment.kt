/*
 * Shows the payment history as a swipe-to-refresh list with load-more paging, fed by the shared
 * history provider. onCreateView builds the recycler and subscribes a listener that pushes each
 * LongListData snapshot into the inner Adapter, and onDestroyView removes that listener. The
 * Adapter adds one leading row: the filter header when there are items, otherwise a loading or
 * error placeholder. Adapter positions are therefore one ahead of item indices. Item clicks fetch
 * the bill through an async action and pass it to the flow, while filter and retry callbacks go
 * back to the controller.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataListener
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.action.HistoryOpenBillAction
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.PlainStickyHeaderViewHolder
import kz.garroro.mobile.view.layouts.SwipeRecycler
import kz.garroro.mobile.view.widgets.AlertPopup

internal class HistoryListFragment : BaseFragment(),
    HistoryItemAct, HistoryFilterItemAct, ListErrorAct {

    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)
    private lateinit var dataListener: LongListDataListener<HistoryItem>

    /**
     * Runs inside lockAsync. The action result's bill item goes to the flow, and an AsyncException
     * becomes an alert instead of propagating.
     */
    private fun openBillDialog(receiptUrl: String) {
        baseActivity?.lockAsync {
            try {
                val res = HistoryOpenBillAction.call(receiptUrl).awaitAsync()
                flow?.openReceipt(res.historyBillItem)
            } catch (e: AsyncException) {
                AlertPopup(e.error).showAlert(actor)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val adapter = Adapter()
        val recycler = SwipeRecycler(requireContext()).apply {
            setAdapter(adapter)
            allowRefresh {
                paymentsUnit.mainController.historyProvider.refresh()
            }
            // The threshold comes from an integer resource and is passed to allowLoadMore along
            // with a callback that asks the provider for the next page.
            allowLoadMore(context.resources.getInteger(R.integer.payments_history_load_more_threshold)) {
                paymentsUnit.mainController.historyProvider.loadMore()
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_background_white))
        }
        // Created here rather than at declaration because it needs this view's adapter and
        // recycler, so onDestroyView depends on onCreateView having run first.
        dataListener = object : LongListDataListener<HistoryItem>(actor) {
            override fun onDataChanged(data: LongListData<HistoryItem>) {
                adapter.setData(data)
                // An empty Loading snapshot is shown by the adapter's loading row, so the
                // pull-to-refresh spinner is only set when earlier items are still visible.
                val refreshing = data is LongListData.Loading && data.items.isNotEmpty()
                recycler.isRefreshing = refreshing
                recycler.isLoadingMore = data is LongListData.LoadingMore
            }
        }
        paymentsUnit.mainController.historyProvider.subscribe(dataListener)

        return recycler
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the subscribe in onCreateView so the provider does not keep calling into a
        // destroyed view.
        paymentsUnit.mainController.historyProvider.unsubscribe(dataListener)
    }

    override fun onFilterClick() {
        flow?.onWillSetFilter(paymentsUnit.mainController.historyFilter)
    }

    override fun onItemClick(item: HistoryItem) {
        when (item.paymentStatus) {
            // Rows in these two statuses do nothing on click. Every other status requests the
            // receipt URL.
            PaymentStatus.PROCESSING, PaymentStatus.UNKNOWN -> {
            }

            else -> openBillDialog(item.receiptUrl)
        }
    }

    override fun onWillRetryLoadList() {
        paymentsUnit.mainController.historyProvider.refresh()
    }

    override fun onResume() {
        super.onResume()

        // clear the secure flag after a short delay
        lifecycleScope.launch {
            // Runs in lifecycleScope, so it is cancelled if the fragment is destroyed during the
            // wait.
            delay(100)
            baseActivity?.clearFlagSecure()
        }
    }

    /**
     * Binds the history rows, the extra leading row and the sticky date headers from the latest
     * snapshot.
     */
    private inner class Adapter : BindingRecyclerAdapter(),
        StickyRecyclerHeadersAdapter<PlainStickyHeaderViewHolder> {

        /**
         * Starts as an empty Loading snapshot, so before the first update the single row is the
         * loading placeholder.
         */
        private var data: LongListData<HistoryItem> = LongListData.Loading(emptyList())

        override fun onCreateHeaderViewHolder(itemView: ViewGroup) = PlainStickyHeaderViewHolder(itemView)

        override fun onBindHeaderViewHolder(viewHolder: PlainStickyHeaderViewHolder, position: Int) {
            itemFor(position)?.let { viewHolder.bind(Dates.formatFlex(it.paymentDate)) }
        }

        // one extra row: the filter header, or the loading/error placeholder when empty
        override fun getItemCount(): Int {
            // For example, 3 items give 4 rows, with the items at positions 1 to 3.
            return if (data.items.isEmpty()) 1 else 1 + data.items.size
        }

        /**
         * Returns -1 for the leading row, an empty list, or an item without a date. Rows with the
         * same returned value share one header.
         */
        override fun getHeaderId(position: Int): Long {
            if (position == 0 || data.items.isEmpty()) {
                return -1
            }

            val item = itemFor(position) ?: return -1
            val date = item.paymentDate ?: return -1
            // Dates before Dates.getPreviousMonth() go through trimDay, and later ones through
            // trimTime. The result's time value becomes the header id.
            return if (date.before(Dates.getPreviousMonth())) {
                Dates.trimDay(date)
            } else {
                Dates.trimTime(date)
            }.time
        }

        /**
         * The branch order matters, because the empty-list checks only distinguish Loading, Failed
         * and any other state after the position-0 filter case has been ruled out.
         */
        override fun layoutIdForPosition(position: Int): Int {
            return if (data.items.isNotEmpty() && position == 0) {
                R.layout.payments_main_history_filter
            } else if (data.items.isEmpty() && data is LongListData.Loading) {
                R.layout.payments_main_common_list_loading_item
            } else if (data.items.isEmpty() && data is LongListData.Failed) {
                R.layout.payments_main_common_list_error_item
            } else if (data.items.isEmpty()) {
                // An empty list in a state other than Loading or Failed reuses the error layout to
                // show a "no data" message.
                R.layout.payments_main_common_list_error_item
            } else {
                R.layout.payments_main_history_item
            }
        }

        /**
         * Returns the row's binding object and its click handler, in the same branch order as
         * layoutIdForPosition.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            return if (data.items.isNotEmpty() && position == 0) {
                Pair(
                    HistoryFilterItemObj(paymentsUnit.mainController.historyFilter),
                    this@HistoryListFragment
                )
            } else if (data.items.isEmpty() && data is LongListData.Loading) {
                Pair(null, null)
            } else if (data.items.isEmpty() && data is LongListData.Failed) {
                // Shows the error's own title, or falls back to the generic load error string when
                // the title is null.
                val icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                    ?: throw IllegalStateException("Context is null")
                Pair(
                    ListErrorObj(
                        icon,
                        (data as LongListData.Failed).error.title
                            ?: getString(R.string.payment_load_common_error)
                    ), this@HistoryListFragment
                )
            } else if (data.items.isEmpty()) {
                val icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                    ?: throw IllegalStateException("Context is null")
                // The message depends on whether a history filter is set, and the null handler
                // leaves this row with no retry action.
                val title =
                    if (paymentsUnit.mainController.historyFilter == null) getString(R.string.payments_main_history_no_data)
                    else getString(R.string.payments_main_history_period_no_data)

                Pair(
                    ListErrorObj(icon, title), null
                )
            } else {
                Pair(itemFor(position)?.let { HistoryItemObj(it) }, this@HistoryListFragment)
            }
        }

        /**
         * Converts a position to an item index by subtracting the leading row: position 1 gives
         * index 0. An out-of-range or empty list returns null instead of throwing.
         */
        fun itemFor(position: Int): HistoryItem? {
            val index = position - 1
            return data.items.takeIf { it.isNotEmpty() && index >= 0 && index < it.size }
                ?.let { it[index] }
        }

        /**
         * Replaces the whole snapshot and rebinds every row, since the row layouts themselves
         * change between states.
         */
        fun setData(data: LongListData<HistoryItem>) {
            this.data = data
            notifyDataSetChanged()
        }
    }
}
