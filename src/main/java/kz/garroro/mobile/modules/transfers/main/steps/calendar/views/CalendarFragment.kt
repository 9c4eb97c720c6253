/*
 * Builds the calendar in code, with one title and one seven-column grid per month, oldest first,
 * and scrolls to the bottom once laid out. dayViews holds each selectable day with its cell, and
 * select repaints all of them from startDate and endDate. onDayClick moves between no selection, a
 * single day and a period. The listener is only set through newInstance.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.Calendar
import java.util.GregorianCalendar
import kz.garroro.mobile.R
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.CalendarListener
import kz.garroro.mobile.utils.format

/**
 * Scrollable month calendar of the history filter, from [MONTHS_BACK] months ago to the current
 * month. A tap on a day selects it, a second tap on another day selects the period between the
 * two, a tap on the selected day clears it, and a tap on a month title selects the whole month.
 * Days after today can't be chosen. The listener gets copies, so it may change them.
 */
class CalendarFragment : Fragment() {

    private var listener: CalendarListener? = null
    private var startDate: GregorianCalendar? = null
    private var endDate: GregorianCalendar? = null
    /**
     * Only days up to today are added, so disabled future days are never highlighted.
     */
    private val dayViews = mutableListOf<Pair<GregorianCalendar, TextView>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val months = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val today = GregorianCalendar()
        // Starts on the 1st of the month twelve months back. If today is the 15th, the loop ends
        // once the 1st of next month passes today, which gives 13 months, the current one
        // included.
        val month = GregorianCalendar(today[Calendar.YEAR], today[Calendar.MONTH], 1).apply { add(Calendar.MONTH, -MONTHS_BACK) }
        // Cleared because each new view adds its cells again.
        dayViews.clear()
        while (!month.after(today)) {
            // Clones are passed because the loop keeps moving month forward.
            months.addView(monthTitle(month.clone() as GregorianCalendar))
            months.addView(monthDays(month.clone() as GregorianCalendar, today))
            month.add(Calendar.MONTH, 1)
        }
        return ScrollView(context).apply {
            addView(months)
            // Posted so the scroll happens after layout has measured the months.
            post { fullScroll(View.FOCUS_DOWN) }
        }
    }

    private fun monthTitle(first: GregorianCalendar) = TextView(requireContext()).apply {
        text = first.time.format("LLLL yyyy", LocaleManager.getLocale())
        setPadding(PADDING, PADDING * 2, PADDING, PADDING)
        setOnClickListener {
            // getActualMaximum gives the true last day, for example 29 for a leap-year February.
            val last = (first.clone() as GregorianCalendar).apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
            select(first, last)
            // The listener gets clones, while first and last stay with the fragment.
            listener?.monthSelected(first.clone() as GregorianCalendar, last.clone() as GregorianCalendar)
        }
    }

    private fun monthDays(first: GregorianCalendar, today: GregorianCalendar) = GridLayout(requireContext()).apply {
        columnCount = DAYS_IN_WEEK
        // Weeks start on Monday: Monday is column 0, Sunday column 6.
        val offset = (first[Calendar.DAY_OF_WEEK] + DAYS_IN_WEEK - Calendar.MONDAY) % DAYS_IN_WEEK
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2: a month starting on Sunday gets (1 + 7 -
        // 2) % 7 = 6 blank cells, and one starting on Monday gets 0.
        repeat(offset) { addView(dayCell("")) }
        for (day in 1..first.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            // Built at midnight, so today's cell is not after the current time and stays
            // selectable, and dates built this way compare equal in onDayClick and select.
            val date = GregorianCalendar(first[Calendar.YEAR], first[Calendar.MONTH], day)
            val cell = dayCell(day.toString())
            if (date.after(today)) {
                cell.isEnabled = false
            } else {
                cell.setOnClickListener { onDayClick(date) }
                dayViews.add(date to cell)
            }
            addView(cell)
        }
    }

    private fun dayCell(text: String) = TextView(requireContext()).apply {
        this.text = text
        gravity = Gravity.CENTER
        layoutParams = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply { width = 0 }
        setPadding(0, PADDING, 0, PADDING)
    }

    private fun onDayClick(date: GregorianCalendar) {
        val start = startDate
        when {
            // This branch covers a first tap, and any tap after a full period has been chosen.
            start == null || endDate != null -> {
                select(date, null)
                listener?.dateSelected(date.clone() as GregorianCalendar)
            }
            // A tap on the single selected day clears the selection.
            start == date -> {
                select(null, null)
                listener?.periodSelected(null, null)
            }
            else -> {
                // The two taps are put in order, so a period can be picked backwards.
                val (from, to) = if (date.before(start)) date to start else start to date
                select(from, to)
                listener?.periodSelected(from.clone() as GregorianCalendar, to.clone() as GregorianCalendar)
            }
        }
    }

    private fun select(start: GregorianCalendar?, end: GregorianCalendar?) {
        startDate = start
        endDate = end
        val selected = ContextCompat.getColor(requireContext(), R.color.transfers_calendar_selected)
        dayViews.forEach { (date, view) ->
            val isSelected = date == start || date == end || (start != null && end != null && date.after(start) && date.before(end))
            // 0 is a fully transparent colour, which clears the highlight.
            view.setBackgroundColor(if (isSelected) selected else 0)
        }
    }

    companion object {
        private const val MONTHS_BACK = 12
        private const val DAYS_IN_WEEK = 7
        /**
         * Passed straight to setPadding, so it is in pixels.
         */
        private const val PADDING = 16

        fun newInstance(listener: CalendarListener) = CalendarFragment().apply { this.listener = listener }
    }
}
