/*
 * Callback for a click on the transfer history filter item.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

interface TransferHistoryFilterItemAct {
    fun onFilterClick()
}
