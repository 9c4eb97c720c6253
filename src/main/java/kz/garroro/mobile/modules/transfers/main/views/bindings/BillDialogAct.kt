/*
 * Callbacks for the bill dialog: repeat, share, close, and adding or removing a subscription.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

interface BillDialogAct {
    fun onRepeat()

    fun onShare()

    fun onClose()

    fun addSubscription(transferId: String?)

    fun removeSubscription(subscriptionId: String?)
}
