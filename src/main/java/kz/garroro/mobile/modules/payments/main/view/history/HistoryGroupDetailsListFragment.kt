/*
 * Shows the payment history entries of one history group as a list with pull-to-refresh, load-more
 * and sticky date headers. The fragment reads the group from its arguments and gets a provider for
 * that group's id. It observes the provider's LongListData, passes each value to the inner adapter
 * and sets the refresh and load-more indicators. The adapter puts a filter row at position 0 and a
 * totals row at position 1, so entries start at 2, and it shows loading, error or empty
 * placeholders while no entries exist. Filter clicks go to the flow, and clicks on most entries
 * fetch and open a receipt.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView.NO_ID

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DisposableList
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.action.HistoryOpenBillAction
import kz.garroro.mobile.modules.payments.main.controller.HistoryGroupDetailsProvider
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.PlainStickyHeaderViewHolder
import kz.garroro.mobile.view.layouts.SwipeRecycler
import kz.garroro.mobile.view.widgets.AlertPopup

class HistoryGroupDetailsListFragment : BaseFragment(), HistoryItemAct, HistoryFilterItemAct, ListErrorAct {

    private inner class Adapter : BindingRecyclerAdapter(), StickyRecyclerHeadersAdapter<PlainStickyHeaderViewHolder> {

        override fun getItemCount(): Int {
            // The filter and totals rows always count, so an empty list still yields 2 rows and 5
            // entries yield 7.
            return data.items.size + 2
        }

        fun itemFor(position: Int): HistoryItem? {
            val items = data.items
            // Position 2 maps to entry 0; positions 0 and 1, and any position past the last entry,
            // return null.
            val index = position - 2
            val rawBind = index in 0 until items.size
            return if (rawBind) items[index] else null
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {

            fun rawBind(): Pair<Any?, Any?> {
                when (position) {
                    0 -> return Pair(HistoryFilterItemObj(paymentsUnit.mainController.historyFilter), this@HistoryGroupDetailsListFragment)
                    1 -> {
                        return Pair(
                            HistoryTotalsItemObj(
                                groupItem.count,
                                groupItem.amount,
                                groupItem.bonus,
                                false
                            ),
                            null
                        )
                    }
                    else -> return Pair(itemFor(position)?.let { HistoryItemObj(it) }, this@HistoryGroupDetailsListFragment)
                }
            }

            // The branch order matters. Position 0 is checked first, so the filter row appears in
            // every state. The empty-list checks come before rawBind, so position 1 shows a
            // placeholder instead of totals when there are no entries. A Loading value that still
            // holds entries falls through to rawBind, so the old rows stay visible during a
            // refresh.
            fun fromStatus() = if (position == 0) {
                // filter header is always shown
                rawBind()
            } else if (data.items.isEmpty() && data is LongListData.Loading) {
                // loading stub
                Pair(null, null)
            } else if (data.items.isEmpty() && data is LongListData.Failed) {
                // error placeholder
                val error = (data as LongListData.Failed).error
                val icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                	?: throw IllegalStateException("Context is null")
                // Uses the default error text when the error has no title. The fragment is bound
                // as the ListErrorAct, so a retry reaches onWillRetryLoadList.
                Pair(ListErrorObj(icon, error.title ?: Res.string(R.string.error_default)),
                    this@HistoryGroupDetailsListFragment)
            } else if (data.items.isEmpty()) {
                // No data for the filter/period placeholders
                val icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                	?: throw IllegalStateException("Context is null")
                // With no filter set, the generic no-data text is shown, otherwise the period
                // text. The action is null, so this placeholder offers no retry.
                val text = if (paymentsUnit.mainController.historyFilter == null)
                    Res.string(R.string.payments_main_history_no_data)
                else
                    Res.string(R.string.payments_main_history_period_no_data)
                Pair(ListErrorObj(icon, text), null)
            } else {
                // Binding
                rawBind()
            }

            return fromStatus()
        }

        override fun layoutIdForPosition(position: Int): Int {
            var layoutId = R.layout.payments_main_common_list_error_item
            // These branches must match the order in bindingForPosition so that each position gets
            // the layout for the object bound to it.
            layoutId = if (position == 0) {
                R.layout.payments_main_history_filter
            } else {
                if (data.items.isEmpty() && data is LongListData.Loading) {
                    R.layout.payments_main_common_list_loading_item
                } else if (data.items.isEmpty() && data is LongListData.Failed) {
                    R.layout.payments_main_common_list_error_item
                } else if (data.items.isEmpty()) {
                    R.layout.payments_main_common_list_error_item
                } else {
                    if (position == 1) {
                        R.layout.payments_main_history_totals_item
                    } else {
                        R.layout.payments_main_history_item
                    }
                }
            }
            return layoutId
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): PlainStickyHeaderViewHolder {
            return PlainStickyHeaderViewHolder(parent)
        }

        override fun onBindHeaderViewHolder(holder: PlainStickyHeaderViewHolder, position: Int) {
            itemFor(position)?.let { holder.bind(Dates.formatFlex(it.paymentDate)) }
        }

        override fun getHeaderId(position: Int): Long {
            // The filter and totals rows never get a sticky header.
            if (position < 2)
                return NO_ID
            if (data.items.isEmpty())
                return NO_ID

            val item = itemFor(position) ?: return NO_ID
            val paymentDate = item.paymentDate ?: return NO_ID

            // older payments are grouped by month, recent ones by day
            return if (paymentDate.before(Dates.getPreviousMonth())) {
                Dates.trimDay(paymentDate).time
            } else {
                Dates.trimTime(paymentDate).time
            }
        }

        /**
         * Starts as Loading with no entries, so until the provider emits, the list shows the
         * filter row and a loading stub.
         */
        private var data: LongListData<HistoryItem> = LongListData.Loading(emptyList())

        fun setData(data: LongListData<HistoryItem>) {
            this.data = data

            // A full refresh is used because the row count and the layout at each position can
            // both change between states.
            notifyDataSetChanged()
        }

    }

    private val disposables = DisposableList()

    private fun openBillDialog(href: String) {
        // A failure thrown as AsyncException is shown in an alert. Other exception types are not
        // caught here.
        baseActivity?.lockAsync {
            try {
                val res = HistoryOpenBillAction.call(href).awaitAsync()
                flow?.openReceipt(res.historyBillItem)
            } catch (e: AsyncException) {
                AlertPopup(error = e.error).showAlert(actor)
            }
        }
    }

    companion object {

        private const val ARG_GROUP_ITEM = "kz.garroro.mobile.HistoryGroupDetailsListFragment#GroupItem"

        /**
         * The fragment must be built this way, because onCreate throws when the group argument is
         * missing.
         */
        fun create(groupItem: HistoryGroupItem): HistoryGroupDetailsListFragment {
            val fragment = HistoryGroupDetailsListFragment()
            val args = Bundle()
            args.putParcelable(ARG_GROUP_ITEM, groupItem)
            fragment.arguments = args
            return fragment
        }

    }

    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    override var title: String? = null

    private lateinit var groupItem: HistoryGroupItem
    private lateinit var provider: HistoryGroupDetailsProvider

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        groupItem = arguments?.getParcelable(ARG_GROUP_ITEM)
            ?: throw IllegalArgumentException("HistoryGroupItem is null, create fragment through static create() fun")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        baseActivity?.clearFlagSecure()

        val adapter = Adapter()

        val recycler = SwipeRecycler(requireContext())
        recycler.setAdapter(adapter)
        // The refresh and load-more lambdas read provider when the user triggers them, which is
        // after it is assigned below.
        recycler.allowRefresh {
            provider.refresh()
        }
        recycler.allowLoadMore(Res.integer(R.integer.payments_history_load_more_threshold)) {
            provider.loadMore()
        }
        recycler.setBackgroundColor(ContextCompat.getColor(recycler.context, R.color.garroro_background_white))

        // The provider must be assigned before observing and before any retry, because it is a
        // lateinit property and reading it earlier throws.
        provider = paymentsUnit.mainController.getHistoryGroupDetailsProvider(groupItem.id)

        disposables.add(
            provider.historyGroup.observe(actor) {
                adapter.setData(it)
                // The swipe spinner shows only while reloading with entries already present. An
                // initial load with no entries uses the loading stub row instead.
                recycler.isRefreshing = it is LongListData.Loading && it.items.isNotEmpty()
                // The load-more indicator follows only the LoadingMore state and is cleared by any
                // other emission.
                recycler.isLoadingMore = it is LongListData.LoadingMore
            }
        )

        // The title is set only after the view is created, so it stays null before that.
        title = groupItem.title

        return recycler
    }

    override fun onDestroyView() {
        // Disposing stops the observer that holds this view's adapter and recycler. The next
        // onCreateView subscribes again with new ones.
        disposables.dispose()

        super.onDestroyView()
    }

    override fun onFilterClick() {
        // Passes the current filter, which may be null, to the flow. The flow decides how the new
        // filter is chosen.
        flow?.onWillSetFilter(paymentsUnit.mainController.historyFilter)
    }

    override fun onItemClick(item: HistoryItem) {
        // Entries that are PROCESSING or UNKNOWN ignore clicks. Every other status fetches the
        // receipt from receiptUrl.
        when (item.paymentStatus) {
            PaymentStatus.PROCESSING, PaymentStatus.UNKNOWN -> {
                // do nothing
            }
            else -> openBillDialog(item.receiptUrl)
        }
    }

    override fun onWillRetryLoadList() {
        // Retry from the error placeholder reloads the list from the start through the same path
        // as pull-to-refresh.
        provider.refresh()
    }

}
