/*
 * Shows payment history groups as one swipe recycler list. The first row is always a filter
 * header. After it comes either a loading row, an error or empty row, or a totals row followed by
 * one row per group. onCreateView builds the adapter and subscribes an observer to the history
 * provider. Each emitted ValueData replaces adapter.data and rebinds the whole list, and
 * onDestroyView unsubscribes that same observer. The fragment is the click handler for the filter,
 * group and retry rows, forwarding them to the payment flow or refreshing the provider.
 * layoutIdForPosition and bindingForPosition must test their cases in the same order so each
 * layout receives a matching object.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.ValueData
import kz.garroro.mobile.core.async.model.ValueDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupsInfo
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.SwipeRecycler

class HistoryGroupsListFragment : BaseFragment(), HistoryFilterItemAct, HistoryGroupItemAct, ListErrorAct {

    /**
     * Assigned in onCreateView and used in onDestroyView, so the instance removed is the one that
     * was added.
     */
    private lateinit var dataObserver: ValueDataObserver<in HistoryGroupsInfo?>

    /**
     * Nullable, so every forwarded click uses ?. and is skipped when no flow is resolved.
     */
    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    // region LIFECYCLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)
        val adapter = Adapter()
        val recycler = SwipeRecycler(requireContext()).apply {
            setAdapter(adapter)
            setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_background_white))
        }

        // Each emission replaces the adapter's whole state, whether Loading, Failed or loaded,
        // rather than merging it.
        dataObserver = object : ValueDataObserver<HistoryGroupsInfo?>(actor) {
            override fun onChanged(data: ValueData<HistoryGroupsInfo?>) {
                adapter.data = data
            }
        }
        // Subscribed once per view, and paired with removeObserver in onDestroyView.
        paymentsUnit.mainController.historyGroupsProvider.history.addObserver(dataObserver)
        return recycler
    }

    override fun onDestroyView() {
        paymentsUnit.mainController.historyGroupsProvider.history.removeObserver(dataObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on lifecycleScope, so the delayed clearFlagSecure is cancelled if the lifecycle is
        // destroyed within the 100 ms wait.
        lifecycleScope.launch {
            delay(100)
            baseActivity?.clearFlagSecure()
        }
    }

    // endregion

    // region HISTORY FILTER

    override fun onFilterClick() {
        flow?.onWillSetFilter(paymentsUnit.mainController.historyFilter)
    }

    // endregion

    // region HISTORY GROUPS ITEM

    override fun onItemClick(item: HistoryGroupItem) {
        flow?.onHistoryGroupItemSelected(item)
    }

    // endregion

    // region LIST ERROR

    override fun onWillRetryLoadList() {
        // Retry refreshes only when a filter exists; with a null filter the tap does nothing.
        paymentsUnit.mainController.historyFilter?.let {
            paymentsUnit.mainController.historyGroupsProvider.refresh(it)
        }
    }

    // endregion

    // region ADAPTER

    private inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Starts as Loading(null), so before the first emission the list shows only the header and
         * a loading row.
         */
        var data: ValueData<HistoryGroupsInfo?> = ValueData.Loading(null)
            set(value) {
                field = value
                // A full refresh is used because a state change can alter both the count and the
                // layout of every row after the header.
                notifyDataSetChanged()
            }

        // region BindingRecyclerAdapter

        override fun getItemCount(): Int {
            // Two fixed rows are added to the groups: the header, plus either a loading/error row
            // or the totals row. For example, three groups give 5 rows: header at 0, totals at 1,
            // and groups at 2 to 4. Loading or Failed with a null value gives 2 rows.
            return 2 + (data.value?.groups?.size ?: 0)
        }

        override fun layoutIdForPosition(position: Int): Int {
            // The header check comes first, so position 0 is the filter row in every state; state
            // checks come before position checks for the remaining rows.
            return when {
                position == 0 -> R.layout.payments_main_history_filter
                data is ValueData.Loading -> R.layout.payments_main_common_list_loading_item
                // An empty group list uses the same error layout as a failure.
                data is ValueData.Failed || data.value?.groups?.isEmpty() == true -> R.layout.payments_main_common_list_error_item
                position == 1 -> R.layout.payments_main_history_totals_item
                else -> R.layout.payments_main_history_group_item
            }
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            // Copied to a local val so the smart cast to Failed can reach data.error.
            val data = this.data
            return when {
                position == 0 -> {
                    val obj = HistoryFilterItemObj(paymentsUnit.mainController.historyFilter)
                    obj to this@HistoryGroupsListFragment
                }
                data is ValueData.Loading -> {
                    null to null
                }
                // The label uses the error's title, falling back to the common load error string.
                // Passing the fragment as handler makes the retry row call onWillRetryLoadList.
                data is ValueData.Failed -> {
                    val obj = ListErrorObj(
                        icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                            ?: throw IllegalStateException("Context is null"),
                        label = data.error.title ?: getString(R.string.payment_load_common_error),
                    )
                    obj to this@HistoryGroupsListFragment
                }
                // The empty-state text depends on the filter: a null filter means no history at
                // all, otherwise nothing in the chosen period. No handler is bound to this row.
                data.value?.groups?.isEmpty() == true -> {
                    val obj = ListErrorObj(
                        icon = ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                            ?: throw IllegalStateException("Context is null"),
                        label = getString(
                            if (paymentsUnit.mainController.historyFilter == null) {
                                R.string.payments_main_history_no_data
                            } else {
                                R.string.payments_main_history_period_no_data
                            }
                        ),
                    )
                    obj to null
                }
                position == 1 -> {
                    // Totals come from the loaded info, with isGroupedByDay fixed to true for this
                    // grouped list.
                    val obj = HistoryTotalsItemObj(
                        count = data.value?.count,
                        amount = data.value?.amount,
                        bonus = data.value?.bonus,
                        isGroupedByDay = true
                    )
                    obj to null
                }
                else -> {
                    itemFor(position) to this@HistoryGroupsListFragment
                }
            }
        }

        // endregion

        fun itemFor(position: Int): HistoryGroupItem {
            // Maps adapter position to group index, so position 2 becomes groups[0]. The !! holds
            // because positions of 2 or more exist only when getItemCount counted a non-null
            // groups list.
            return data.value!!.groups[position - 2]
        }
    }

    // endregion
}
