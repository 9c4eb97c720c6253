/*
 * Outcomes of a subscription menu: it was canceled, a rename was requested with the transfer's
 * details, or a transfer should be launched.
 */
package kz.garroro.mobile.modules.transfers.main.model

sealed class SubscriptionMenuResult : Any() {

    object Canceled : SubscriptionMenuResult()

    data class Rename(
        val transferId: String,
        val transferName: String,
        val transferCategory: String
    ) : SubscriptionMenuResult()

    data class Transfer(val launchUrl: String, val subscriptionName: String? = null) : SubscriptionMenuResult()
}
