/*
 * Outcomes of a subscription popup menu: it was canceled, or a transfer should be launched with an
 * optional subscription name.
 */
package kz.garroro.mobile.modules.transfers.main.model

sealed class SubscriptionPopupMenuResult : Any() {

    object Canceled : SubscriptionPopupMenuResult()

    data class Transfer(val launchUrl: String, val subscriptionName: String? = null) : SubscriptionPopupMenuResult()
}
