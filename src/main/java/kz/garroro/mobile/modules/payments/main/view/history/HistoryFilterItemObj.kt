/*
 * Turns an optional history filter into the text, text color and title visibility shown for a
 * filter summary item. Each property is computed again on every read from the filter passed in, so
 * nothing is cached.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.view.View
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.utils.Dates

class HistoryFilterItemObj(private val filter: HistoryFilter?) {
    val description: String
        get() = when (filter) {
            // No filter shows a prompt string in hint color, and titleVisibility hides the title.
            null -> App.context.getString(R.string.payments_main_history_filter_set)
            is HistoryFilter.Period -> when (Dates.trimTime(filter.startDate) == Dates.trimTime(filter.endDate)) {
                true -> when (Dates.isCurrentYear(filter.startDate)) {
                    true -> "${Dates.format(filter.startDate, "d MMMM")}"
                    false -> "${Dates.format(filter.startDate, "d MMMM ’yy")}"
                }
                false -> if (Dates.isCurrentYear(filter.startDate)) "${Dates.format(filter.startDate, "d MMMM")} - " +
                    "${Dates.format(filter.endDate, "d MMMM")}" else "${Dates.format(filter.startDate, "d MMMM ’yy")} - " +
                    "${Dates.format(filter.endDate, "d MMMM ’yy")}"
            }
            else -> if (Dates.isCurrentYear(filter.startDate)) "${Dates.format(filter.startDate, "d MMMM")} - " +
                "${Dates.format(filter.endDate, "d MMMM")}" else "${Dates.format(filter.startDate, "d MMMM ’yy")} - " +
                "${Dates.format(filter.endDate, "d MMMM ’yy")}"
        }
    val descriptionColor: Int
        get() = ContextCompat.getColor(App.context, if (filter == null) R.color.textColorHint else R.color.textColorPrimary)
    val titleVisibility: Int
        get() = if (filter == null) View.GONE else View.VISIBLE
}
