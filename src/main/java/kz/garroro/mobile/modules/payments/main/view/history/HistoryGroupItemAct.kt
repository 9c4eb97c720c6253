/*
 * Click callback for history group rows, implemented by the group list fragment.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem

interface HistoryGroupItemAct {
    fun onItemClick(item: HistoryGroupItem)
}
