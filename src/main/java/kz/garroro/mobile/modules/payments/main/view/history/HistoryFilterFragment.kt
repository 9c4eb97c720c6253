/*
 * Lets the user pick one history filter preset or a custom period, and hands the choice to the
 * payments flow. The selection lives in the filter field. It is read from saved state or arguments
 * in onCreate, changed by the select callbacks or the reset menu item, and saved again in
 * onSaveInstanceState. After each change, setCheckedItem redraws the check marks and the options
 * menu. onApplyFilter sends the current value, which may be null, to the flow.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsMainHistoryFilterFragmentBinding
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.utils.Dates

class HistoryFilterFragment: BaseFragment(), HistoryFilterFragmentAct {
    /**
     * The flow is nullable, so every call on it is skipped when it resolves to null.
     */
    override val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)
    override val title: String
        get() = getString(R.string.payment_history_filter_page_title)
    private lateinit var binding: PaymentsMainHistoryFilterFragmentBinding
    /**
     * The current selection. Null means no filter, which unchecks every row and hides the reset
     * item.
     */
    private var filter: HistoryFilter? = null

    /**
     * At most one row is checked, matching the subtype of filter. The menu is invalidated so that
     * onCreateOptionsMenu runs again and the reset item's visibility follows the new value.
     */
    private fun setCheckedItem() {
        binding.weekCheck.isChecked = filter is HistoryFilter.Week
        binding.monthCheck.isChecked = filter is HistoryFilter.Month
        binding.quarterCheck.isChecked = filter is HistoryFilter.Quarter
        binding.halfYearCheck.isChecked = filter is HistoryFilter.HalfYear
        binding.yearCheck.isChecked = filter is HistoryFilter.Year
        binding.periodCheck.isChecked = filter is HistoryFilter.Period
        baseActivity?.invalidateOptionsMenu()
    }

    override fun onApplyFilter() {
        // Sends the selection as it stands, including null after a reset.
        flow?.onFilterSelected(filter)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Saved state is preferred over arguments, so a selection changed here survives recreation
        // instead of falling back to the value passed to create. A missing key leaves filter null.
        filter = (state ?: arguments)?.getParcelable<HistoryFilter>(ARG_FILTER)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.payments_main_history_filter_menu, menu)

        val fullReset = menu.findItem(R.id.filter_reset)
        // Reset is offered only while something is selected.
        fullReset.isVisible = filter != null

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        baseActivity?.clearFlagSecure()

        binding = PaymentsMainHistoryFilterFragmentBinding.inflate(inflater, container, false)
        // The inflated layout receives this fragment as its act, so the layout can reach the
        // HistoryFilterFragmentAct methods.
        binding.act = this

        // This is paired with hideCloseNavigation in onDestroyView.
        baseActivity?.showCloseNavigation()

        filter?.let { filter ->
            if (filter is HistoryFilter.Period) {
                binding.periodLabel.visibility = View.VISIBLE

                // A single day prints one date, while different days print start and end joined by
                // a dash. The year suffix goes on both dates or neither, decided only by whether
                // the start date is in the current year.
                val periodText = when (Dates.trimTime(filter.startDate) == Dates.trimTime(filter.endDate)) {
                    true -> when (Dates.isCurrentYear(filter.startDate)) {
                        true -> "${Dates.format(filter.startDate, "d MMMM")}"
                        false -> "${Dates.format(filter.startDate, "d MMMM ’yy")}"
                    }
                    false -> if (Dates.isCurrentYear(filter.startDate)) "${Dates.format(filter.startDate, "d MMMM")} - " +
                        "${Dates.format(filter.endDate, "d MMMM")}" else "${Dates.format(filter.startDate, "d MMMM ’yy")} - " +
                        "${Dates.format(filter.endDate, "d MMMM ’yy")}"
                }
                binding.periodText.text = periodText

                binding.periodCheck.visibility = View.VISIBLE
                binding.periodArrowImage.visibility = View.GONE
            }
        }

        setCheckedItem()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        baseActivity?.hideCloseNavigation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.filter_reset -> {
                // This clears the selection locally only. Nothing reaches the flow until
                // onApplyFilter.
                filter = null
                setCheckedItem()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null is written too, so after a reset onCreate restores an empty selection instead of
        // reading the arguments.
        outState.putParcelable(ARG_FILTER, filter)
    }

    override fun onSelectHalfYear() {
        filter = HistoryFilter.HalfYear
        setCheckedItem()
    }

    override fun onSelectMonth() {
        filter = HistoryFilter.Month
        setCheckedItem()
    }

    override fun onSelectQuarter() {
        filter = HistoryFilter.Quarter
        setCheckedItem()
    }

    override fun onSelectWeek() {
        filter = HistoryFilter.Week
        setCheckedItem()
    }

    override fun onSelectYear() {
        filter = HistoryFilter.Year
        setCheckedItem()
    }

    override fun onWillSelectPeriod() {
        // Period choice is handed to the flow, and filter is not changed here.
        flow?.onWillSelectPeriod()
    }

    companion object {
        private const val ARG_FILTER = "kz.garroro.mobile.HistoryFilterFragment#Filter"
        /**
         * The key is always written, even for null, so onCreate then reads an empty selection.
         */
        fun create(filter: HistoryFilter?) =
            HistoryFilterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_FILTER, filter)
                }
            }
    }
}
