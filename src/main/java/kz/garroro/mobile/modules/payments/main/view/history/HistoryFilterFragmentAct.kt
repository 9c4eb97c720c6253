/*
 * Actions the history filter screen's layout can trigger on its fragment.
 */
package kz.garroro.mobile.modules.payments.main.view.history

interface HistoryFilterFragmentAct {
    fun onApplyFilter()
    fun onSelectHalfYear()
    fun onSelectMonth()
    fun onSelectQuarter()
    fun onSelectWeek()
    fun onSelectYear()
    fun onWillSelectPeriod()
}
