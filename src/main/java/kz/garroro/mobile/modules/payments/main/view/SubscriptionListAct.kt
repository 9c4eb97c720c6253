/*
 * Callbacks for a subscription list: selecting an item, or opening its actions menu.
 */
package kz.garroro.mobile.modules.payments.main.view

import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem

interface SubscriptionListAct {
    fun onItemSelected(item: SubscriptionItem)
    fun onItemActionsMenu(item: SubscriptionItem)
}
