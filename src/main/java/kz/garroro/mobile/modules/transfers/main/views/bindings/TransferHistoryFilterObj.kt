/*
 * Turns an optional history filter into a header label and a title visibility. With no filter, it
 * shows the given default text and hides the title.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import android.view.View
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilter
import kz.garroro.mobile.utils.Dates

class TransferHistoryFilterObj(
    private val filter: HistoryFilter?,
    private val defaultDescription: String
) {

    val description: String
        get() = when {
            filter == null -> defaultDescription
            // A Period whose start and end fall on the same day after trimTime shows a single
            // date. The year pattern is used only outside the current year.
            filter is HistoryFilter.Period
                && Dates.trimTime(filter.startDate) == Dates.trimTime(filter.endDate) -> {
                filter.startDate.let {
                    if (Dates.isCurrentYear(it)) {
                        Dates.format(it, "d MMMM", LocaleManager.locale)
                    } else {
                        Dates.format(it, "d MMMM ’yy", LocaleManager.locale)
                    }
                }
            }
            // Only startDate decides the pattern. For example, a range starting this year and
            // ending next year formats both ends without the year pattern.
            Dates.isCurrentYear(filter.startDate) -> {
                Dates.format(filter.startDate, "d MMMM", LocaleManager.locale) + " - " +
                    Dates.format(filter.endDate, "d MMMM", LocaleManager.locale)
            }
            else -> {
                Dates.format(filter.startDate, "d MMMM ’yy", LocaleManager.locale) + " - " +
                    Dates.format(filter.endDate, "d MMMM ’yy", LocaleManager.locale)
            }
        }

    /**
     * Visible whenever a filter is set.
     */
    val titleVisibility: Int get() = if (filter == null) View.GONE else View.VISIBLE
}
