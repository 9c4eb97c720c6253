/*
 * Result of choosing a period: a filter that may be null, or cancellation.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar.model

sealed class PeriodFilterResult {
    data class FilterSelected(val historyFilter: HistoryFilter?): PeriodFilterResult()
    object Canceled: PeriodFilterResult()
}
