/*
 * Kinds of subscription change passed to SubscriptionAction listeners; only a rename carries data.
 */
package kz.garroro.mobile.modules.transfers.main.controller.model

sealed class SubscriptionChangedEvent : Any() {

    object Saved: SubscriptionChangedEvent()

    object Removed: SubscriptionChangedEvent()

    class Renamed(val subscriptionId: String, val newName: String): SubscriptionChangedEvent()
}
