/*
 * Builds its layout in code: a scroll view holding a From date picker and a To date picker, each
 * with a label, and an Apply button. Apply reads both pickers and passes a HistoryFilter.Period to
 * PaymentMainFlow.onFilterSelected. When the flow is null, Apply does nothing.
 */
package kz.garroro.mobile.modules.payments.main.view.history.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.util.Calendar
import java.util.Date
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter

/**
 * Picks the first and the last day of a custom history period and hands the period to the flow;
 * the period runs from the start of the first day to the end of the last.
 */
class PeriodFilterDialog : BaseDialog() {

    private val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        // maxDate is the moment the view is created, so no later day can be picked in either
        // picker.
        val from = DatePicker(context).apply { maxDate = System.currentTimeMillis() }
        val to = DatePicker(context).apply { maxDate = System.currentTimeMillis() }
        val apply = Button(context).apply { setText(R.string.payment_history_period_apply) }
        apply.setOnClickListener {
            // Example: picking the 3rd and the 5th of a month gives 00:00:00 on the 3rd to
            // 23:59:59 on the 5th, in the device's default time zone.
            flow?.onFilterSelected(HistoryFilter.Period(dayOf(from, 0, 0, 0), dayOf(to, 23, 59, 59)))
        }
        return ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply { setText(R.string.payment_history_period_from) })
                addView(from)
                addView(TextView(context).apply { setText(R.string.payment_history_period_to) })
                addView(to)
                addView(apply)
            })
        }
    }

    /**
     * Calendar.getInstance starts from the current time. set replaces the year through the second,
     * and clearing MILLISECOND drops the clock's leftover milliseconds from both ends. DatePicker
     * and Calendar both count months from 0, so the month passes straight through.
     */
    private fun dayOf(picker: DatePicker, hour: Int, minute: Int, second: Int): Date =
        Calendar.getInstance().apply {
            set(picker.year, picker.month, picker.dayOfMonth, hour, minute, second)
            set(Calendar.MILLISECOND, 0)
        }.time
}
