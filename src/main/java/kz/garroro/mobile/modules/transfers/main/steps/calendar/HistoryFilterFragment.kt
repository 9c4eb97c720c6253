/*
 * Lets the user choose a transfer-history filter and sends it back to the caller as a fragment
 * result. The choices are week, month, quarter, half year, year, or a custom period picked in
 * PeriodFilterDialog. The current choice is held in filter: onCreate restores it from saved state
 * or from the arguments, and onSaveInstanceState stores it again. Each select handler replaces the
 * filter and calls setCheckedItem, which updates the check marks and invalidates the options menu
 * so the reset item's visibility follows the choice. Preset choices are returned only when
 * onApplyFilter fires. A custom period is returned as soon as the dialog reports it, through
 * PeriodFilterCallback.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersMainHistoryFilterFragmentBinding
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilter
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilterResult
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.PeriodFilterResult
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.isCurrentYear
import kz.garroro.mobile.utils.trimTime

class HistoryFilterFragment : ResultFragment<HistoryFilterResult>(), HistoryFilterFragmentAct {

    override val flow: TransferFlow? by Flow.FlowDelegate(TransferFlow::class.java)

    private lateinit var binding: TransfersMainHistoryFilterFragmentBinding

    private var filter: HistoryFilter? = null

    override val title: String get() = getString(R.string.transfer_history_filter_page_title)

    override fun onApplyFilter() {
        fireFragmentResult(HistoryFilterResult.FilterSelected(filter))
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Saved state takes priority over the arguments, so a selection made before recreation
        // survives. If neither is present, filter stays null, meaning no filter is set.
        filter = (state ?: arguments)?.getParcelable(ARG_FILTER)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.transfers_main_history_filter_menu, menu)
        // The reset item is visible only while a filter is set. invalidateOptionsMenu in
        // setCheckedItem makes this run again after every change.
        menu.findItem(R.id.filter_reset).isVisible = filter != null
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, container, state)
        binding = TransfersMainHistoryFilterFragmentBinding.inflate(inflater, container, false)
        binding.act = this
        baseActivity?.showCloseNavigation()
        // A local val is needed because filter is a mutable property, and Kotlin will not
        // smart-cast a var to Period.
        val filter = this.filter
        // The period row is revealed only when the screen opens with a Period filter. Choosing
        // another option later unchecks the row but leaves it visible.
        if (filter is HistoryFilter.Period) {
            binding.periodLabel.visibility = View.VISIBLE
            // Equal start and end days (time trimmed) produce a single date; otherwise a range is
            // shown. Only startDate decides whether the year is added. For example, a range from
            // one December to the following January, viewed in that January, uses "d MMMM" for
            // both ends, so neither date shows a year.
            binding.periodText.text = if (filter.startDate.trimTime() == filter.endDate.trimTime()) {
                if (filter.startDate.isCurrentYear()) {
                    filter.startDate.format("d MMMM", LocaleManager.locale)
                } else {
                    filter.startDate.format("d MMMM ’yy", LocaleManager.locale)
                }
            } else {
                if (filter.startDate.isCurrentYear()) {
                    "${filter.startDate.format("d MMMM", LocaleManager.locale)} - ${filter.endDate.format(
                        "d MMMM",
                        LocaleManager.locale
                    )}"
                } else {
                    "${filter.startDate.format("d MMMM ’yy", LocaleManager.locale)} - ${filter.endDate.format(
                        "d MMMM ’yy",
                        LocaleManager.locale
                    )}"
                }
            }
            binding.periodCheck.visibility = View.VISIBLE
            binding.periodArrowImage.visibility = View.GONE
        }
        setCheckedItem()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        baseActivity?.hideCloseNavigation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.filter_reset) {
            // This clears the selection only on this screen. The caller receives a null filter
            // only if Apply is tapped afterwards.
            filter = null
            setCheckedItem()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // filter may be null here; the null is stored and read back as null in onCreate.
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
        // The chosen period comes back through PeriodFilterCallback.onComplete, not through this
        // fragment's apply action.
        pushDialogForResult(
            PeriodFilterDialog(),
            PeriodFilterCallback(actor)
        )
    }

    /**
     * At most one check is on. When filter is null, all checks are off.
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

    class PeriodFilterCallback @JvmOverloads constructor(actor: Actor? = null) :
        FragmentResultCallback<HistoryFilterFragment, PeriodFilterResult>(actor) {

        /**
         * Only FilterSelected is forwarded; any other result leaves this screen unchanged. If
         * fragment is null, the result is dropped.
         */
        override fun onComplete(fragment: HistoryFilterFragment?, result: PeriodFilterResult) {
            if (result is PeriodFilterResult.FilterSelected) {
                // A custom period skips the Apply step and is returned to this fragment's own
                // caller at once.
                fragment?.fireFragmentResult(HistoryFilterResult.FilterSelected(result.historyFilter))
            }
        }
    }

    companion object {
        /**
         * One key serves both the creation arguments and the saved state, so onCreate can read
         * either source with it.
         */
        private const val ARG_FILTER = "kz.garroro.mobile.transfers.main.view.history.HistoryFilterFragment#Filter"

        fun create(filter: HistoryFilter?): HistoryFilterFragment {
            val fragment = HistoryFilterFragment()
            val args = Bundle()
            args.putParcelable(ARG_FILTER, filter)
            fragment.arguments = args
            return fragment
        }
    }
}
