/*
 * Callbacks for subscription rows: selection passes the item and its view, and a second callback
 * opens the item's actions menu.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import android.view.View
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem

interface SubscriptionAct {
    fun onItemSelected(item: TransferSubscriptionItem, view: View)

    fun onItemActionsMenu(item: TransferSubscriptionItem)
}
