/*
 * Keeps the user's subscription list as observable list data. refresh loads the list from the
 * server for the selected payments region, and the other methods rewrite the current list after
 * local changes, so observers see those changes without a reload. The loading flag blocks
 * overlapping requests, and responses are applied on the receiver actor.
 */
package kz.garroro.mobile.modules.payments.main.controller

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.analytics.event.FakeSubscriptionEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.modules.payments.main.model.SubscriptionType
import kz.garroro.mobile.modules.payments.main.model.SubscriptionsRequest
import kz.garroro.mobile.modules.payments.main.model.SubscriptionsResponse

class SubscriptionsProvider(private val receiver: Actor) {
    private val subscriptionsMutable = ListDataMutable<SubscriptionItem>()
    val subscriptions: ListDataObservable<SubscriptionItem> = subscriptionsMutable.observable

    /**
     * True from sending a request until its response arrives; refresh calls made meanwhile are
     * dropped, not queued.
     */
    private var loading = false

    fun clear() {
        // Observers see a loading state with no items. A request already in flight is not
        // cancelled, and its response still replaces this state.
        subscriptionsMutable.data = ListData.Loading(emptyList())
    }

    fun deleteSubscription(item: SubscriptionItem) {
        // Removes every entry equal to item, not only the first.
        subscriptionsMutable.data = subscriptions.data.filter { it != item }
    }

    fun refresh() {
        if (!loading) {
            loading = true
            server.sendMessage(
                SubscriptionsRequest(paymentsUnit.paymentRegionController.selectedRegionId),
                SubscriptionsResponse.READER
            ).onComplete(receiver) { response ->
                when (response) {
                    is AsyncResult.Success -> {
                        loading = false
                        subscriptionsMutable.data = ListData.Loaded(response.data.subscriptions)
                        // Runs after every successful load, so a fake subscription is logged again
                        // on each refresh.
                        subscriptions.data.items.forEach { item ->
                            if (item.type == SubscriptionType.FAKE) {
                                PaymentsLogger.log(FakeSubscriptionEvent(item.analyticsData))
                            }
                        }
                    }
                    is AsyncResult.Failure -> {
                        loading = false
                        // Keeps the items shown before together with the error, so a failed reload
                        // does not empty the list.
                        subscriptionsMutable.data = ListData.Failed(subscriptions.data.items, response.error)
                    }
                }
            }
        }
    }

    fun renameSubscription(id: String, name: String) {
        // Only entries whose id matches get the new name. For example, renaming id "a" to "Home"
        // leaves all other entries unchanged.
        subscriptionsMutable.data = subscriptions.data.map { item ->
            if (item.id == id) {
                item.copy(name = name)
            } else {
                item
            }
        }
    }

    fun switchNotificationState(id: String, isTurnOn: Boolean) {
        subscriptionsMutable.data = subscriptions.data.map { item ->
            if (item.id == id && item.notification != null) {
                item.copy(notification = item.notification.copy(state = isTurnOn))
            } else {
                item
            }
        }
    }
}
