/*
 * Declares seven no-argument callbacks for a filter view's handler, including one per preset span
 * in HistoryFilter.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings

interface HistoryFilterFragmentAct {

    fun onWillSelectPeriod()
    fun onSelectWeek()
    fun onSelectMonth()
    fun onSelectQuarter()
    fun onSelectHalfYear()
    fun onSelectYear()
    fun onApplyFilter()
}
