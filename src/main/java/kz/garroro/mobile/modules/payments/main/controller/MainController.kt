/*
 * Coordinates the payments main screen: it owns three providers that share the receiver actor,
 * drives the history groups from the current filter, and resets or loads providers when a session
 * closes or opens. The subscription and email actions are suspend calls that each send one server
 * request and wait for it to complete. A region listener reloads subscriptions whenever the region
 * changes while the user is authorized.
 */
package kz.garroro.mobile.modules.payments.main.controller

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.modules.payments.common.model.SendEmailRequest
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.modules.payments.main.model.NotificationType
import kz.garroro.mobile.modules.payments.main.model.SubscriptionDeleteRequest
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotificationEnable
import kz.garroro.mobile.modules.payments.main.model.SubscriptionRenameRequest
import kz.garroro.mobile.utils.json.unitReader

class MainController(
    userController: UserController,
    paymentsRegionController: PaymentsRegionController,
    private val receiver: Actor
) {

    /**
     * Assigning a non-null filter reloads the history groups for it, and assigning null empties
     * them. The initial null does not run the setter.
     */
    var historyFilter: HistoryFilter? = null
        set(value) {
            field = value
            if (value != null) {
                historyGroupsProvider.refresh(value)
            } else {
                historyGroupsProvider.clear()
            }
        }

    val subscriptionsProvider = SubscriptionsProvider(receiver)
    val historyProvider = HistoryProvider(receiver)
    val historyGroupsProvider = HistoryGroupsProvider(receiver)

    fun clear(): DeferredResult<Unit> = onSessionClosed()

    /**
     * The response is read with unitReader, so the caller gets only completion and no data. The
     * local list in subscriptionsProvider is not changed here; its own deleteSubscription does
     * that.
     */
    suspend fun deleteSubscription(item: SubscriptionItem, unsubscribeInvoice: Boolean?) {
        return server.sendMessage(
            SubscriptionDeleteRequest(item.id, item.type, item.serviceId, unsubscribeInvoice),
            unitReader
        ).awaitAsync()
    }

    /**
     * Builds a new provider on each call and starts loading at once. It takes the filter's dates
     * at this moment, so a later filter change does not affect it, and with no filter both dates
     * are null.
     */
    fun getHistoryGroupDetailsProvider(groupId: String) =
        HistoryGroupDetailsProvider(receiver, groupId, historyFilter?.startDate, historyFilter?.endDate).apply { refresh() }


    fun onSessionClosed(): DeferredResult<Unit> {
        Log(this).info("clear started")
        // Setting the filter to null also clears the history groups through the setter.
        historyFilter = null
        subscriptionsProvider.clear()
        historyProvider.clear()
        historyGroupsProvider.clear()
        Log(this).info("cleared")
        // The reset finishes synchronously, so an already resolved result is returned.
        return DeferredResult.resolved(Unit)
    }

    /**
     * History groups are not loaded here; they load only once a filter is assigned.
     */
    fun onSessionOpened() {
        subscriptionsProvider.refresh()
        historyProvider.refresh()
    }

    suspend fun renameSubscription(subscriptionId: String, subscriptionName: String) {
        return server.sendMessage(
            SubscriptionRenameRequest(subscriptionId, subscriptionName),
            unitReader
        ).awaitAsync()
    }

    suspend fun sendEmail(paymentIds: List<Int>, email: String) {
        return server.sendMessage(
            SendEmailRequest(paymentIds, email),
            unitReader
        ).awaitAsync()
    }

    suspend fun switchNotification(subscriptionId: String, type: NotificationType, isTurnOn: Boolean) {
        return server.sendMessage(
            SubscriptionNotificationEnable(subscriptionId, type, isTurnOn),
            unitReader
        ).awaitAsync()
    }

    init {
        paymentsRegionController.addListener(object : ValueListener<Region>(receiver) {
            override fun onValueChanged(value: Region) {
                // While the user is not authorized, region changes trigger no request.
                if (userController.authorized) {
                    subscriptionsProvider.refresh()
                }
            }
        })
    }
}
