/*
 * Keeps the transfer subscriptions as observable list state loaded through SubscriptionsAction,
 * with results applied on the actor. Subscription events either rename an item locally or reload
 * the list at once through refresh. forceRefresh loads without changing the state first, while
 * refresh marks the list Loading with its current items. A failed load keeps the current items
 * inside Failed.
 */
package kz.garroro.mobile.modules.transfers.main.repos

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.transfers.main.controller.model.SubscriptionChangedEvent
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.modules.transfers.main.repos.actions.SubscriptionsAction

internal class SubscriptionRepository(private val actor: Actor) {

    private val subscriptionsMutable = ListDataMutable<TransferSubscriptionItem>()
    val subscriptions: ListDataObservable<TransferSubscriptionItem> = subscriptionsMutable.observable

    fun clear(): DeferredResult<Unit> {
        subscriptionsMutable.data = ListData.Loaded(emptyList())
        return DeferredResult.resolved(Unit)
    }

    fun forceRefresh() {
        loadFromServer()
    }

    fun onSubscriptionEvent(event: SubscriptionChangedEvent) {
        when(event) {
            is SubscriptionChangedEvent.Renamed -> renamed(event.subscriptionId, event.newName)
            is SubscriptionChangedEvent.Removed -> invalidate()
            is SubscriptionChangedEvent.Saved -> invalidate()
        }
    }

    fun refresh() {
        // Skips only when a load is running and items are shown. With an empty list another
        // request starts even while Loading, and whichever response arrives last sets the state.
        if (subscriptionsMutable.data.items.isEmpty() || subscriptionsMutable.data !is ListData.Loading) {
            subscriptionsMutable.data = ListData.Loading(subscriptionsMutable.data.items)
            loadFromServer()
        }
    }

    /**
     * Reloads immediately, unlike HistoryRepository, which only marks its data outdated.
     */
    private fun invalidate() {
        refresh()
    }

    private fun renamed(subscriptionId: String, newName: String) {
        // The change is local only, matching templateId against the event's subscriptionId. The
        // next load replaces it with server data.
        subscriptionsMutable.data = subscriptionsMutable.data.map { template ->
            if (template.templateId == subscriptionId) template.copy(title = newName) else template
        }
    }

    private fun loadFromServer() {
            SubscriptionsAction.call()
                .onComplete(actor) { result ->
                    subscriptionsMutable.data = when (result) {
                        is AsyncResult.Success -> ListData.Loaded(result.data.subscriptions)
                        is AsyncResult.Failure -> ListData.Failed(subscriptionsMutable.data.items, result.error)
                    }
                }
    }
}
