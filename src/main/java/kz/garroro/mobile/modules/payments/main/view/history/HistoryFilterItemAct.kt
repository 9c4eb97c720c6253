/*
 * Single click action for the history filter summary item.
 */
package kz.garroro.mobile.modules.payments.main.view.history

interface HistoryFilterItemAct {
    fun onFilterClick()
}
