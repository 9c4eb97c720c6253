/*
 * Runs subscription save, remove and rename through their action calls, and after a call succeeds
 * tells every registered listener with a SubscriptionChangedEvent. Listeners are kept in one list
 * filled by subscribe, and fireChange calls them in the order they were added. Each operation
 * returns the deferred result from its action, with a completion handler attached through the
 * actor.
 */
package kz.garroro.mobile.modules.transfers.main.controller

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.transfers.main.controller.model.SubscriptionChangedEvent
import kz.garroro.mobile.modules.transfers.main.repos.actions.DeleteSubscriptionAction
import kz.garroro.mobile.modules.transfers.main.repos.actions.RenameSubscriptionAction
import kz.garroro.mobile.modules.transfers.process.actions.AddSubscriptionAction

class SubscriptionActionController(private val actor: Actor) : SubscriptionAction {

    /**
     * The list only grows: subscribe appends and nothing removes, so a callback added twice is
     * called twice for each event.
     */
    private val callbacks = mutableListOf<(SubscriptionChangedEvent) -> Unit>()

    private fun fireChange(data: SubscriptionChangedEvent) {
        for (callback in callbacks) {
            callback(data)
        }
    }

    // Runs the block only when the deferred result completes successfully
    @Suppress("UNCHECKED_CAST")
    private fun <T> DeferredResult<out T>.onSuccess(actor: Actor, block: (T) -> Unit): DeferredResult<T> =
        apply {
            // Failed and other non-success results skip the block, but the caller still sees them,
            // because apply returns the same receiver.
            onComplete(actor) {
                if (it is AsyncResult.Success) {
                    block(it.data)
                }
            }
        } as DeferredResult<T>

    override fun remove(subscriptionId: String) =
        DeleteSubscriptionAction.call(subscriptionId)
            .onSuccess(actor) {
                fireChange(SubscriptionChangedEvent.Removed)
            }

    override fun rename(subscriptionId: String, newName: String) =
        RenameSubscriptionAction.call(subscriptionId, newName)
            .onSuccess(actor) {
                fireChange(SubscriptionChangedEvent.Renamed(subscriptionId, newName))
            }

    override fun save(transferId: String): DeferredResult<AddSubscriptionAction.AddSubscriptionResponse> =
        AddSubscriptionAction.call(transferId)
            .onSuccess(actor) { response ->
                if (response.subscriptionId != null) {
                    // A successful response whose subscriptionId is null fires no Saved event.
                    fireChange(SubscriptionChangedEvent.Saved)
                }
            }

    override fun subscribe(callback: (SubscriptionChangedEvent) -> Unit) {
        callbacks.add(callback)
    }

    interface Source {
        val subscriptionActionController: SubscriptionAction
    }
}
