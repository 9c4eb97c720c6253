/*
 * Shows a full-screen dialog that hosts a calendar fragment and turns the user's pick into a
 * PeriodFilterResult. The calendar reports a period, a month or a single day through
 * calendarListener. The listener stores the pick in the date fields and updates the header labels.
 * The filter button reads those fields: a range becomes a period covering whole days, a single day
 * becomes that day up to 23:59:59, and no pick shows an alert. The close button and the
 * setCancelable block fire Canceled.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.databinding.TransfersHistoryCalendarViewActivityBinding
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.CalendarListener
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilter
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.PeriodFilterResult
import kz.garroro.mobile.modules.transfers.main.steps.calendar.views.CalendarFragment
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.view.widgets.AlertPopup

class PeriodFilterDialog : ResultDialog<PeriodFilterResult>() {

    /**
     * Start and end hold a period or month pick, while selectedGregorianDate holds a single day.
     * Every callback resets the fields of the other kind, so a day pick and a range pick are never
     * both kept.
     */
    private var startGregorianDate: GregorianCalendar? = null
    private var endGregorianDate: GregorianCalendar? = null
    private var selectedGregorianDate: GregorianCalendar? = null

    /**
     * Assigned in onCreateView, so the listener must not fire before the view exists, or lateinit
     * access throws.
     */
    private lateinit var bindings: TransfersHistoryCalendarViewActivityBinding

    private val calendarListener = object : CalendarListener {
        override fun periodSelected(dateFrom: GregorianCalendar?, dateTo: GregorianCalendar?) {
            bindings.apply {
                startGregorianDate = dateFrom
                endGregorianDate = dateTo
                selectedGregorianDate = null

                // If only one end is set, as while a range is half chosen, the dates are still
                // stored but the labels stay as they were.
                if (dateFrom != null && dateTo != null) {
                    selectedPeriod.visibility = View.VISIBLE
                    selectedDate.visibility = View.GONE
                    startDate.setText(formatDate(dateFrom.time))
                    endDate.setText(formatDate(dateTo.time))
                } else if (dateFrom == null && dateTo == null) {
                    selectedPeriod.visibility = View.GONE
                    selectedDate.visibility = View.VISIBLE
                    selectedDate.text = getString(R.string.select_period)
                }
            }
        }

        override fun monthSelected(dateFrom: GregorianCalendar?, dateTo: GregorianCalendar?) {
            bindings.apply {
                startGregorianDate = dateFrom
                endGregorianDate = dateTo
                selectedGregorianDate = null

                if (dateFrom != null && dateTo != null) {
                    selectedPeriod.visibility = View.GONE
                    selectedDate.visibility = View.VISIBLE
                    // A month pick is labelled from its start date alone.
                    selectedDate.text = startGregorianDate?.time?.formatMonth()
                } else if (dateFrom == null && dateTo == null) {
                    selectedPeriod.visibility = View.GONE
                    selectedDate.visibility = View.VISIBLE
                    selectedDate.text = getString(R.string.select_period)
                }
            }
        }

        // All three fields are cleared first, so a null date leaves nothing selected and the
        // filter button will show the alert.
        override fun dateSelected(date: GregorianCalendar?) {
            bindings.apply {
                selectedGregorianDate = null
                startGregorianDate = null
                endGregorianDate = null

                if (date != null) {
                    val today = Calendar.getInstance().apply {
                        time = Date()
                    }
                    selectedGregorianDate = date

                    selectedPeriod.visibility = View.GONE
                    selectedDate.visibility = View.VISIBLE
                    selectedDate.text = formatDate(date.time)
                }
            }
        }

    }

    private fun Date.formatMonth(): String {
        // Gives the standalone month name, with an apostrophe and a two-digit year appended only
        // for dates outside the current year.
        val pattern = if (Dates.isCurrentYear(this)) "LLLL" else "LLLL \u2019yy"
        return Dates.format(this, pattern, LocaleManager.getLocale())
    }

    private fun formatDate(date: Date): String {
        // Gives the day and month name, adding the two-digit year only outside the current year.
        val pattern = if (Dates.isCurrentYear(date)) "d MMMM" else "d MMMM \u2019yy"
        return Dates.format(date, pattern, LocaleManager.getLocale())
    }

    /**
     * replace, rather than add, keeps a single calendar fragment in the container if this runs
     * again. The commit is asynchronous, so the fragment attaches after this returns.
     */
    private fun openCalendarFragment() {
        childFragmentManager.beginTransaction().apply {
            replace(
                bindings.calendarContainer.id,
                CalendarFragment.newInstance(calendarListener),
                "calendarFragment"
            )
            commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is discarded; the dialog's content is the inflated binding root
        // returned below.
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = TransfersHistoryCalendarViewActivityBinding.inflate(inflater, container, false)
        bindings.closeCalendarButton.setOnClickListener {
            fireDialogResult(PeriodFilterResult.Canceled)
        }
        openCalendarFragment()
        bindings.filterActionButton.setOnClickListener {
            // Both ends must be set for a range. A start with no end falls through to the alert,
            // because a range pick has already cleared the single date.
            if (startGregorianDate != null && endGregorianDate != null) {
                // Stretch the range from the start of the first day to the end of the last one
                startGregorianDate?.set(Calendar.HOUR_OF_DAY, 0)
                startGregorianDate?.set(Calendar.MINUTE, 0)
                startGregorianDate?.set(Calendar.SECOND, 0)
                startGregorianDate?.set(Calendar.MILLISECOND, 0)
                endGregorianDate?.set(Calendar.HOUR_OF_DAY,23)
                endGregorianDate?.set(Calendar.MINUTE, 59)
                endGregorianDate?.set(Calendar.SECOND, 59)
                endGregorianDate?.set(Calendar.MILLISECOND, 0)
                // Destructures the two Date values as (from, to) and fires only when checkNotNull
                // yields a non-null result.
                checkNotNull(startGregorianDate?.time, endGregorianDate?.time)?.let { (from, to) ->
                    fireDialogResult(
                        PeriodFilterResult.FilterSelected(
                            HistoryFilter.Period(
                                from,
                                to
                            )
                        )
                    )
                }
            } else if (selectedGregorianDate != null) {
                // A clone is taken so that moving `to` to the end of the day leaves the stored
                // date, used as `from`, unchanged. For example, picking 5 Mar gives from = the
                // stored 5 Mar time and to = 5 Mar 23:59:59.
                val to = selectedGregorianDate?.clone() as GregorianCalendar
                to.set(Calendar.HOUR_OF_DAY,23)
                to.set(Calendar.MINUTE, 59)
                to.set(Calendar.SECOND, 59)
                to.set(Calendar.MILLISECOND, 0)
                selectedGregorianDate?.time?.let { from ->
                    fireDialogResult(
                        PeriodFilterResult.FilterSelected(
                            HistoryFilter.Period(
                                from,
                                to.time
                            )
                        )
                    )
                }
            } else {
                AlertPopup(R.string.history_filter_error_no_period).showAlert(context)
            }
        }
        // The dialog's cancel path reports Canceled, the same result as the close button.
        setCancelable {
            fireDialogResult(PeriodFilterResult.Canceled)
        }
        return bindings.root
    }

}
