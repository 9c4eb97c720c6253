/*
 * Declares one callback that gets a subscription item, possibly null, and an isSource flag.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem

interface SubscriptionAct {
    fun onWillTransfer(item: TransferSubscriptionItem?, isSource: Boolean)
}
