/*
 * Single-case result type carrying a history filter that may be null.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar.model

sealed class HistoryFilterResult {
    data class FilterSelected(val historyFilter: HistoryFilter?): HistoryFilterResult()
}
