/*
 * Contract for saving a transfer as a subscription, and for removing or renaming a subscription,
 * each returning a deferred result, plus registering listeners that are told about such changes.
 */
package kz.garroro.mobile.modules.transfers.main.controller

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.transfers.main.controller.model.SubscriptionChangedEvent
import kz.garroro.mobile.modules.transfers.process.actions.AddSubscriptionAction

interface SubscriptionAction {

    fun save(transferId: String): DeferredResult<AddSubscriptionAction.AddSubscriptionResponse>

    fun remove(subscriptionId: String): DeferredResult<Unit>

    fun rename(subscriptionId: String, newName: String): DeferredResult<Unit>

    fun subscribe(callback: (SubscriptionChangedEvent) -> Unit)
}
